/*
 * Fills fields marked with Inject by reflection. Each public entry wraps its view source (an
 * activity, a dialog or a given view) in a Finder. It passes that Finder and the target's class to
 * inject, which assigns each marked field the view found for the annotation's id. Fragments go
 * through injectObjectFields with their layout view. Dialogs and plain objects always include
 * superclass fields; for activities the caller chooses.
 */
package com.braralia.dposagent.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

/**
 * Assigns each field marked with {@link Inject} the view found by its id.
 */
public class InjectUtil {

    /**
     * @param withSuperclasses also fill the marked fields declared in superclasses of the activity
     */
    public static void injectActivityFields(final Activity activity, boolean withSuperclasses) {
        inject(activity, activity.getClass(), withSuperclasses, new Finder() {
            @Override
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    public static void injectFragmentFields(Fragment fragment, View layoutView) {
        injectObjectFields(fragment, layoutView);
    }

    public static void injectDialogFields(final Dialog dialog) {
        inject(dialog, dialog.getClass(), true, new Finder() {
            @Override
            public View find(int id) {
                return dialog.findViewById(id);
            }
        });
    }

    /** Fills the marked fields of any object (fragment, view holder) from the given view. */
    public static void injectObjectFields(Object target, final View view) {
        // With no layout view nothing is assigned, so marked fields keep their current values.
        if (view == null) {
            return;
        }
        inject(target, target.getClass(), true, new Finder() {
            @Override
            public View find(int id) {
                return view.findViewById(id);
            }
        });
    }

    private interface Finder {
        View find(int id);
    }

    private static void inject(Object target, Class<?> type, boolean withSuperclasses, Finder finder) {
        // getDeclaredFields sees only the fields declared by one class, so the loop climbs the
        // superclasses up to Object. Without withSuperclasses it stops after the target's own
        // class.
        for (Class<?> c = type; c != null && c != Object.class; c = withSuperclasses ? c.getSuperclass() : null) {
            for (Field field : c.getDeclaredFields()) {
                Inject inject = field.getAnnotation(Inject.class);
                if (inject == null) {
                    continue;
                }
                // A view that is not found is assigned as null. A field that cannot take the found
                // view is logged, and the remaining fields are still filled.
                try {
                    field.setAccessible(true);
                    field.set(target, finder.find(inject.value()));
                } catch (Exception e) {
                    Log.e("InjectUtil", c.getSimpleName() + "." + field.getName(), e);
                }
            }
        }
    }
}
