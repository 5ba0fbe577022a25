/*
 * Copies the system display xdpi into the application's DisplayMetrics and into every
 * DisplayMetrics field that reflection finds on the system Resources object. The first run walks
 * the Resources class and its superclasses, writing xdpi and caching each field that held a
 * DisplayMetrics. Later runs reuse that static cache.
 */
package app.display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 注入 XDPI 的 runnable
*/
public final class DensityFixer implements Runnable {
    /** DisplayMetrics fields of Resources, found once. */
    private static List<Field> densityFields;

    @Override
    public void run() {
        Resources resources = Resources.getSystem();
        float xdpi = Resources.getSystem().getDisplayMetrics().xdpi;
        resources.getDisplayMetrics().xdpi = xdpi;
        Utils.getApp().getResources().getDisplayMetrics().xdpi = xdpi;
        if (densityFields == null) {
            // 首次执行时查找并缓存 Resources 中所有 DisplayMetrics 字段
            densityFields = new ArrayList<>();
            Class resourceClass = resources.getClass();

            do {
                Field[] fields = resourceClass.getDeclaredFields();
                // A class with no declared fields ends the walk here; the fields cached so far
                // stay in the list, and later runs use only them.
                if (fields == null || fields.length <= 0) {
                    return;
                }

                int index = 0;

                for(int count = fields.length; index < count; ++index) {
                    Field field = fields[index];
                    // isAssignableFrom also accepts fields typed as a supertype such as Object;
                    // the cast below then throws for other contents, leaving metrics null so the
                    // field is skipped.
                    if (field.getType().isAssignableFrom(DisplayMetrics.class)) {
                        DisplayMetrics metrics =
                                null;
                        field.setAccessible(true);

                        try {
                            metrics = (DisplayMetrics)field.get(resources);
                        } catch (Exception e) {
                        }

                        if (metrics != null) {
                            densityFields.add(field);
                            metrics.xdpi = xdpi;
                        }
                    }
                }

                resourceClass = resourceClass.getSuperclass();
            } while(resourceClass != null);

        } else {
            // Each run reads every cached field again and writes xdpi into whatever DisplayMetrics
            // it holds now; a failed read is printed and the other fields still get updated.
            int i = 0;

            for(int size = densityFields.size(); i < size; ++i) {
                Field field = densityFields.get(i);

                try {
                    DisplayMetrics metrics = (DisplayMetrics)field.get(resources);
                    if (metrics != null) {
                        metrics.xdpi = xdpi;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
