/*
 * Holds thirteen search filter values as strings. It is Serializable, which UserBean's
 * serialization needs because UserBean holds one.
 */
package com.welmetra.newpackage.bean;

import java.io.Serializable;

public class SearchParameterBean implements Serializable {
    public String sex, point, age, distance, height, marriage, race, education, child, body_type, hair_color, smoke, drink;

}
