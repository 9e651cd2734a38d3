// Stand-in for the cn.leo.click library: marks a click handler that must not run twice within the
// click interval. Nothing weaves it here; the app calls SingleClickAspect by hand.
package cn.leo.click;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
}
