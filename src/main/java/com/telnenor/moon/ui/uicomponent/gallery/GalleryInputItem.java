/*
 * Banner entry holding a link url, a picture url and a title as strings. clone builds a copy by
 * reflection instead of Object.clone: it creates a new instance of the runtime class, maps public
 * setters by field name, reads each declared field, and passes the value to the matching setter
 * after converting it to the setter's parameter type. CommonBannerFragment uses it to duplicate
 * two items into four pages.
 */
package com.telnenor.moon.ui.uicomponent.gallery;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class GalleryInputItem implements Cloneable{

    private String url;
    private String picUrl;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // getClass keeps the runtime type, so a subclass instance yields a copy of that subclass.
        Class<? extends GalleryInputItem> class1 = getClass();

        Object object = null;
        Field[] supdeclaredFields;
        Field[] declaredFields;
        Method[] methods;
        Map<String, Method> methodsCache = new HashMap<String, Method>();

        methods = class1.getMethods();

        try {
            // newInstance requires a public no-argument constructor.
            object = class1.newInstance();

            // Map each setter by the field name it writes
            for (Method m : methods) {
                String name = m.getName();
                if (name.startsWith("set")) {
                    // Example: "setPicUrl" becomes "PicUrl", and lowering the first letter gives
                    // the key "picUrl".
                    String point = name.substring(3).substring(0, 1);
                    String point_ = point.toLowerCase();
                    String cell = point_ + name.substring(3).substring(1);
                    methodsCache.put(cell, m);
                }
            }

            // 这里需要把父类的变量也拷贝过来
            declaredFields = class1.getDeclaredFields();
            supdeclaredFields = class1.getSuperclass().getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                String objFieldName = field.getName();
                // Every field is cast to String, which holds for the three fields declared here. A
                // field of another type would throw and end the copy.
                String objFieldValue = (String) field.get(GalleryInputItem.this);
                Method bean = methodsCache.get(objFieldName);
                if (bean != null) {
                    Class<?> class2 = bean.getParameterTypes()[0];
                    // Primitive parameter types are matched by name and boxed types by class; the
                    // string value is parsed to fit. Fields with no matching setter are not
                    // copied.
                    if (class2.getName().equals("int")) {
                        bean.invoke(object, Integer.parseInt(objFieldValue));
                    } else if (class2.getName().equals("long")) {
                        bean.invoke(object, Long.parseLong(objFieldValue));
                    } else if (class2.getName().equals("double")) {
                        bean.invoke(object, Double.parseDouble(objFieldValue));
                    } else if (class2.getName().equals("boolean")) {
                        Boolean.getBoolean(objFieldValue);
                        bean.invoke(object, Boolean.parseBoolean(objFieldValue));
                    } else if (class2 == Integer.class) {
                        bean.invoke(object, Integer.parseInt(objFieldValue));
                    } else if (class2 == Long.class) {
                        bean.invoke(object, Long.parseLong(objFieldValue));
                    } else if (class2 == Double.class) {
                        bean.invoke(object, Double.parseDouble(objFieldValue));
                    } else if (class2 == String.class) {
                        bean.invoke(object, objFieldValue);
                    } else if (class2 == Boolean.class) {
                        bean.invoke(object, Boolean.parseBoolean(objFieldValue));
                    }
                }
            }

            // Repeats the same conversion for fields declared directly on the superclass, using
            // the same setter map.
            for (Field field : supdeclaredFields) { // 父类的变量
                field.setAccessible(true);
                String objFieldName = field.getName();
                String objFieldValue = (String) field.get(GalleryInputItem.this);
                Method bean = methodsCache.get(objFieldName);
                if (bean != null) {
                    Class<?> class2 = bean.getParameterTypes()[0];
                    if (class2.getName().equals("int")) {
                        bean.invoke(object, Integer.parseInt(objFieldValue));
                    } else if (class2.getName().equals("long")) {
                        bean.invoke(object, Long.parseLong(objFieldValue));
                    } else if (class2.getName().equals("double")) {
                        bean.invoke(object, Double.parseDouble(objFieldValue));
                    } else if (class2.getName().equals("boolean")) {
                        Boolean.getBoolean(objFieldValue);
                        bean.invoke(object, Boolean.parseBoolean(objFieldValue));
                    } else if (class2 == Integer.class) {
                        bean.invoke(object, Integer.parseInt(objFieldValue));
                    } else if (class2 == Long.class) {
                        bean.invoke(object, Long.parseLong(objFieldValue));
                    } else if (class2 == Double.class) {
                        bean.invoke(object, Double.parseDouble(objFieldValue));
                    } else if (class2 == String.class) {
                        bean.invoke(object, objFieldValue);
                    } else if (class2 == Boolean.class) {
                        bean.invoke(object, Boolean.parseBoolean(objFieldValue));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only printed. The result is null if instantiation failed, or else a
            // copy filled up to the field that failed.
            e.printStackTrace();
        }
        return object;
    }
}
