/*
 * Receives role and server details from the game and writes each value unchanged into the role
 * info object from the base class, with one setter per field. No setter validates or converts its
 * value.
 */
package com.dratetor.router.component;

/**
 * <p/>
 * 设置游戏提供的属性的类
 */

public class SetInformationComponent extends ServiceComponent {

    public void roleVIP(String roleVIP) {
        this.roleInfo().setVip(roleVIP);
    }

    public void roleID(String roleID) {
        this.roleInfo().setId(roleID);
    }

    public void roleName(String roleName) {
        this.roleInfo().setName(roleName);
    }

    public void serverID(String serverID) {
        this.roleInfo().setServerId(serverID);
    }

    public void roleLevel(String roleLevel) {
        this.roleInfo().setLevel(roleLevel);
    }

    public void serverName(String serverName) {
        this.roleInfo().setServerName(serverName);
    }

    public void roleBalance(String roleBalance) {
        this.roleInfo().setBalance(roleBalance);
    }

    public void roleParty(String party) {
        this.roleInfo().setParty(party);
    }

    public void rolePartyId(String partyId) {
        this.roleInfo().setPartyId(partyId);
    }

    public void roleProfession(String profession) {
        this.roleInfo().setProfession(profession);
    }

    public void roleRealNameAuth(String auth) {
        // The real-name auth value is stored in the role info's rzType field.
        this.roleInfo().setRzType(auth);
    }

}
