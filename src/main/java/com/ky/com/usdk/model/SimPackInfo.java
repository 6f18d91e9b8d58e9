/*
 * Holds a white JSON array, a pack_simulator JSON array and an is_check string, all null until
 * their setters run; toString prints all three.
 */
package com.ky.com.usdk.model;

import org.json.JSONArray;

public class SimPackInfo {
    
    private JSONArray white;

    private JSONArray pack_simulator;

    /**
     * Kept as the raw string; nothing here parses or tests its value.
     */
    private String is_check;

    public JSONArray getWhite ()
    {
        return white;
    }

    public void setWhite (JSONArray white)
    {
        this.white = white;
    }

    public JSONArray getPack_simulator ()
    {
        return pack_simulator;
    }

    public void setPack_simulator (JSONArray pack_simulator)
    {
        this.pack_simulator = pack_simulator;
    }

    public String getIs_check ()
    {
        return is_check;
    }

    public void setIs_check (String is_check)
    {
        this.is_check = is_check;
    }

    @Override
    public String toString()
    {
        return "SimPackInfo{" +
                "white=" + white +
                ", pack_simulator=" + pack_simulator +
                ", is_check='" + is_check + '\'' +
                '}';
    }
}
