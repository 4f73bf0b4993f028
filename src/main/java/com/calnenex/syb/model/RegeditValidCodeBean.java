package com.calnenex.syb.model;

/**
 * Reply of the SMS code requests.
 */
public class RegeditValidCodeBean extends BaseModel {
}
