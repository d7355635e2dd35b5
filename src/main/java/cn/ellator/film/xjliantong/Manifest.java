/*
 * Exposes one location service permission name as a string constant, grouped under a nested
 * permission class.
 */
package cn.ellator.film.xjliantong;

public final class Manifest {
    public static final class permission {
        /** 
		 *声明权限的能力，供其它开发者进行调用
		*/
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
