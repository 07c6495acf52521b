// Stand-in for the service desk client API: an entity of the object model, read by
// AppObjectModel from the repository file.
package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;

import java.util.HashMap;
import java.util.Map;

public class AppEntityInfo
{
    // Attribute OIDs by lowercased name
    private final Map<String, Long> attributes = new HashMap<>();

    void addAttribute(String name, long oid)
    {
        attributes.put(name.toLowerCase(), oid);
    }

    // The path to the attribute of this name, null for a name the entity does not hold.
    public AppOID[] getAttribute(String name)
    {
        Long oid = attributes.get(name.toLowerCase());
        return oid == null ? null : new AppOID[]{new AppOID(oid)};
    }
}
