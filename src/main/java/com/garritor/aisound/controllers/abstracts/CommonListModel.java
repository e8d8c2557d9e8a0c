package com.garritor.aisound.controllers.abstracts;

/**
 *
 * List Model for Common Lists
 */

public interface CommonListModel {
    /**
     * Title text that each item of a common list supplies.
     */
    String title();
}
