// Stand-in for the place-search client's venue model (br.com.condesales.models.Venue): a plain
// serializable value (id, name, location) as parsed from a venue search.
package br.com.condesales.models;

import java.io.Serializable;

public class Venue implements Serializable {

    private String id;
    private String name;
    private Location location;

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

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
