package com.qualazo.neoTime.Models;

/**
 * A member's role. The login reply carries only "name", and ApiHelper.login copies it into all
 * three fields.
 */
public class Role {
    public String name;
    public String description;
    public String display_name;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }
}
