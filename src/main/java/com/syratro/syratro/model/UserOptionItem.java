package com.syratro.syratro.model;

/**
 * A user option (option_id, option_value). The fields and their accessors are those of the older
 * com.teldevik.syratro.model.UserOptionItem, which this names in the model package.
 */
public class UserOptionItem extends com.teldevik.syratro.model.UserOptionItem {
}
