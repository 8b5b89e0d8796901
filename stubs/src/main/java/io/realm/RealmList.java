// Stand-in for Realm Java (io.realm): a list field of a model object (a plain list here).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    public boolean isManaged() { return false; }

    public boolean isValid() { return true; }
}
