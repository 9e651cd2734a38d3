/*
 * Holds the custom permission names declared for this app, nested under permission to mirror the
 * platform's Manifest.permission class.
 */
package net.nordazo.kindergarten;

/**
 * AndroidManifest.xml 中的权限属性名称
 */
public final class Manifest {

    /**
     * 内部静态权限属性常量
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "net.nordazo.kindergarten.permission.JPUSH_MESSAGE";
        public static final String bridge = "net.nordazo.kindergarten.andpermission.bridge";
    }
}
