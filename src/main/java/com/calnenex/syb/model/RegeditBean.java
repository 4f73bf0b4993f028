package com.calnenex.syb.model;

/**
 * Reply of register and reset password.
 */
public class RegeditBean extends BaseModel {
}
