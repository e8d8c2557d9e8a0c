/*
 * Lets a DTO expose its fields as a String-keyed value map.
 */
package com.garritor.aisound.interfaces;

import java.util.HashMap;

public interface DtoToHashMap {
    HashMap<String, Object> getFieldsMap();
}
