package com.normevo.granitec.dao;

import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.model.Client;

/**
 * Holds what the whole app shares while it runs: the signed-in member, the club (client) and the
 * server address when one is set over the string resource (tests and the start command set it).
 */
public class Configuration {
    /**
     * Created on first getInstance and kept for the process; every screen reads the same member
     * and client here.
     */
    private static Configuration instance;
    private Member member;
    /**
     * Starts as an empty Client, so getClient is not null before setClient; setClient(null) would
     * make it null.
     */
    private Client client = new Client();
    private String serverUrl;

    private Configuration() {
    }

    /**
     * synchronized so two first callers on different threads cannot build two instances.
     */
    public static synchronized Configuration getInstance() {
        if (instance == null) {
            instance = new Configuration();
        }
        return instance;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * The address set with setServerUrl, or null; the server helper then reads R.string.server_url.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
