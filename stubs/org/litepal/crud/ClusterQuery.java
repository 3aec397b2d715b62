/*
 * Stand-in for LitePal's ClusterQuery (org.litepal.crud), written for this project from its callers:
 * holds the conditions of DataSupport.where(..) until find(..) runs them.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, null);
    }
}
