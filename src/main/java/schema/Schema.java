/*
 * Builds the application's persistence schema on load(). The registered entity classes come from a
 * fixed system set, offline-only session classes and classes contributed by the application
 * controllers. load() then derives two lookups from that list: parent class to child ReferenceInfo
 * entries from ParentRef annotations, and class to PersistencyValue annotation value.
 * getReferences and getEntityClasses read these results, and describeSchema renders every class
 * with its serialized fields as one string. Everything depends on the class list, so load() must
 * run first and in its fixed order. Calling load() again rebuilds all three structures from
 * scratch.
 */
package schema;

import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.beans.Bytes;
import com.briverex.core.persistency.beans.CacheElement;
import com.briverex.core.persistency.beans.DatabaseSchemaFingerprint;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.persistency.beans.GoogleSession;
import com.briverex.core.persistency.beans.Incrementor;
import com.briverex.core.persistency.beans.RemoteSearchRequest;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.beans.SessionJobResult;
import com.briverex.core.persistency.beans.SessionMessage;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.setting.SessionSettingValue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.ui.AppFacade;

import storage.ParentRef;
import annotations.Index;
import annotations.PersistencyValue;

import mapping.ReferenceInfo;
import mapping.EntityFields;

/**
 * Holds the registered persistency classes, their parent-child links and their PersistencyValue
 * values. None of these is set before load().
 */
public class Schema {
    /**
     * Maps each registered class that carries PersistencyValue to that annotation's value().
     * Classes without the annotation have no entry.
     */
    private Map valuesByClass;
    /**
     * Maps each registered class to a List of ReferenceInfo, one for each registered class whose
     * ParentRef names it as parent.
     */
    private Map childrenByParent;
    /**
     * Keeps insertion order, which is also the order in describeSchema. Duplicates are not
     * removed.
     */
    private List persistencyClasses;

    private void buildHierarchy() {
        childrenByParent = new HashMap();
        // Every registered class gets a list, even one without children. getReferences therefore
        // returns an empty list for it, and null only for unregistered classes.
        for (Iterator it = persistencyClasses.iterator(); it.hasNext(); ) {
            Class clazz = (Class) it.next();
            LinkedList list = new LinkedList();
            childrenByParent.put(clazz, list);
        }

        for (Iterator it = persistencyClasses.iterator(); it.hasNext(); ) {
            Class clazz = (Class) it.next();

            // The parent class named by ParentRef must itself be registered, because only
            // registered classes received a list in the first loop. A class registered twice
            // records its reference twice.
            ParentRef childOf = (ParentRef) clazz.getAnnotation(ParentRef.class);
            if (childOf != null) {
                ReferenceInfo reference = new ReferenceInfo();
                reference.childClass = clazz;
                reference.parentReference = childOf.parentReference();
                List list = (List) childrenByParent.get(childOf.parentClass());
                list.add(reference);
            }
        }
    }

    /**
     * Collects all persistency classes.
     */
    private void collectPersistencyClasses() {
        // Replaced with a new list on each load(), so earlier registrations do not carry over.
        persistencyClasses = new LinkedList();

        // System classes, always present
        persistencyClasses.add(Bytes.class);
        persistencyClasses.add(Incrementor.class);
        persistencyClasses.add(CacheElement.class);
        persistencyClasses.add(DatabaseSchemaFingerprint.class);

        // The session, purchase and message classes are registered only when the application runs
        // offline.
        if (AppFacade.isOffline()) {
            persistencyClasses.add(Session.class);
            persistencyClasses.add(FirebaseAuthSession.class);
            persistencyClasses.add(GoogleSession.class);
            persistencyClasses.add(RemoteSearchRequest.class);
            persistencyClasses.add(Purchase.class);
            persistencyClasses.add(SessionSettingValue.class);

            persistencyClasses.add(SessionJobResult.class);
            persistencyClasses.add(SessionMessage.class);
        }

        // In server mode every controller adds its classes. Otherwise only the single current
        // controller does. Nothing here stops two controllers from adding the same class.
        if (AppFacade.isServerMode()) {
            for (ApplicationController ac : ApplicationController.getApplicationControllers()) {
                ac.populateWithPersistencyClasses(persistencyClasses);
            }
        } else {
            ApplicationController.getApplicationController().populateWithPersistencyClasses(persistencyClasses);
        }
    }

    private void collectValueAnnotations() {
        valuesByClass = new HashMap();
        for (Iterator it = persistencyClasses.iterator(); it.hasNext(); ) {
            Class clazz = (Class) it.next();

            PersistencyValue value = (PersistencyValue) clazz.getAnnotation(PersistencyValue.class);
            if (value != null) {
                valuesByClass.put(clazz, value.value());
            }
        }
    }

    /**
     * Returns the list itself, so a caller's changes show up in later calls.
     */
    public List getReferences(Class clazz) {
        return (List) childrenByParent.get(clazz);
    }

    /**
     * Concatenates each class as SimpleName(field,field,...), with a trailing comma after every
     * field and no separator between classes. A class Foo with fields x and y, y indexed, gives
     * "Foo(x,y(index),)". A class with no fields gives "Foo()".
     */
    public String describeSchema() {
        StringBuilder description = new StringBuilder();
        for (Iterator it = persistencyClasses.iterator(); it.hasNext(); ) {
            Class clazz = (Class) it.next();
            description.append(clazz.getSimpleName());
            description.append("(");
            List fieldsToSerialize = EntityFields.getFields(clazz);
            for (Iterator fieldIt = fieldsToSerialize.iterator(); fieldIt.hasNext(); ) {
                Field field = (Field) fieldIt.next();
                description.append(field.getName());
                if (field.getAnnotation(Index.class) != null) {
                    description.append("(index)");
                }
                description.append(",");
            }
            description.append(")");
        }

        return description.toString();
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List getEntityClasses() {
        return persistencyClasses;
    }

    /**
     * collectPersistencyClasses must run first, because the other two steps iterate the list it
     * creates.
     */
    public void load() {
        collectPersistencyClasses();
        buildHierarchy();
        collectValueAnnotations();
    }

}
