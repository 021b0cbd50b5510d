/*
 * Holds a custom permission name as a constant in a nested permission class.
 */
package com.alriro.yz;

/*
 *自动生成的文件 在AndroidManifest.xml文件 可以设置修改
 */
public final class Manifest {
 public static final class permission {
    public static final String yz = "getui.permission.GetuiService.com.alriro.yz";
  }
}
