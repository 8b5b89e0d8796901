// Stand-in for Realm Java (io.realm): sort order of a query.
package io.realm;

public enum Sort { ASCENDING, DESCENDING }
