package com.alrebex.rooban.net.annotation;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 注解协议（@Protocol）的反射工具：读取请求字段、检查必填项、创建响应内容对象并按 key 从 JSON 赋值。
 */
class Tool {

    private Tool() {
    }

    /**
     * 字段上的 @Protocol，没有时为 null
     */
    static Protocol getProtocol(Field field) {
        return field.getAnnotation(Protocol.class);
    }

    /**
     * 读取 owner 上该字段的当前值
     */
    static Object transField(Field field, Object owner) {
        try {
            field.setAccessible(true);
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read protocol field " + field.getName(), e);
        }
    }

    /**
     * necessary 的字段值为 null 时抛出 IllegalArgumentException
     */
    static void checkNecessary(Protocol protocol, Object value) {
        if (protocol.necessary() && value == null) {
            throw new IllegalArgumentException("protocol field \"" + protocol.key() + "\" is necessary but null");
        }
    }

    /**
     * 用无参构造方法创建对象；clazz 为 null（子类没有给出泛型参数）时返回 null
     */
    static <T> T createBean(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }

    /**
     * 给 bean 中带 @Protocol 的字段赋 json 里同名 key 的值；json 中没有的 key 保持字段原值。
     * 数字、布尔、字符串按字段类型转换，其它类型直接赋 JSON 值（如 JSONObject、JSONArray）。
     */
    static void setValue(Object bean, JSONObject json) {
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Protocol protocol = getProtocol(field);
                if (protocol == null || !json.has(protocol.key()) || json.isNull(protocol.key())) {
                    continue;
                }
                String key = protocol.key();
                Class<?> type = field.getType();
                try {
                    field.setAccessible(true);
                    if (type == int.class || type == Integer.class) {
                        field.set(bean, json.optInt(key));
                    } else if (type == long.class || type == Long.class) {
                        field.set(bean, json.optLong(key));
                    } else if (type == double.class || type == Double.class) {
                        field.set(bean, json.optDouble(key));
                    } else if (type == float.class || type == Float.class) {
                        field.set(bean, (float) json.optDouble(key));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(bean, json.optBoolean(key));
                    } else if (type == String.class) {
                        field.set(bean, json.optString(key));
                    } else {
                        Object value = json.opt(key);
                        if (type.isInstance(value)) {
                            field.set(bean, value);
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot set field " + field.getName(), e);
                }
            }
        }
    }

    /**
     * genericSuperclass 的第一个泛型参数；不是带参数的类型（如匿名子类未给出 T）时返回 null
     */
    @SuppressWarnings("unchecked")
    static <T> Class<T> getActualType(Type genericSuperclass) {
        if (genericSuperclass instanceof ParameterizedType) {
            Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return (Class<T>) type;
            }
            if (type instanceof ParameterizedType) {
                return (Class<T>) ((ParameterizedType) type).getRawType();
            }
        }
        return null;
    }
}
