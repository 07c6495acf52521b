// Stand-in for the service desk client API: opens and finds the records of one entity in the
// repository that AppObjectModel read.
package com.hp.ifc.wf;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppEntityHome
{
    private final long entity;

    AppEntityHome(long entity)
    {
        this.entity = entity;
    }

    // The record with this id, holding the first value reached by each selected path; an id the
    // entity does not hold throws error id 2.
    public IAppEntity open(long id, AppAttributeSelection selection)
    {
        if (!AppObjectModel.getRecords(entity).containsKey(id))
            throw new AppException(2, "Record " + id + " of entity " + entity + " does not exist");
        Map<String, String> values = new HashMap<>();
        for (AppOID[] path : selection.getPaths())
        {
            long[] oids = AppOID.toLongs(path);
            List<String> reached = AppObjectModel.follow(entity, id, oids, 0);
            values.put(AppEntity.key(oids), reached.isEmpty() ? null : reached.get(0));
        }
        return new AppEntity(id, values);
    }

    // The records for which every criterium's path reaches its value. Records are opened with a
    // selection of their own, and the stand-in has neither locks nor caches, so the other
    // arguments are taken and unused.
    public IAppEntitySet find(AppAttributeSelection selection, AppWhere where, boolean lock, boolean cache)
    {
        long[] found = AppObjectModel.getRecords(entity).keySet().stream().filter(id ->
        {
            for (AppCriterium criterium : where.getCriteria())
                if (!AppObjectModel.follow(entity, id, criterium.getPath(), 0).contains(String.valueOf(criterium.getValue())))
                    return false;
            return true;
        }).mapToLong(Long::longValue).toArray();
        return new AppEntitySet(this, found);
    }
}
