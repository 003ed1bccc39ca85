/*
 * Mutable holder of eleven strings describing a role, all null until set; numeric-looking values
 * such as level, vip and balance are kept as text with no parsing. ProxyPool keeps one final
 * instance, so it is updated and reset in place rather than replaced.
 */
package com.dratetor.router.model;

/**
 * The game's role, as the game's setters give it.
 */
public class RoleInfo {

    private String vip;
    private String id;
    private String name;
    private String serverId;
    private String level;
    private String serverName;
    private String balance;
    private String party;
    private String partyId;
    private String profession;
    private String rzType;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRzType() {
        return rzType;
    }

    public void setRzType(String rzType) {
        this.rzType = rzType;
    }

    /**
     * Chained assignment runs right to left, each step assigning null, so one statement empties
     * all eleven fields, and any holder of this instance sees it emptied. A field added to the
     * class must also join this chain, or it survives a reset.
     */
    public void clearAll() {
        vip = id = name = serverId = level = serverName = balance = party = partyId = profession = rzType = null;
    }
}
