/*
 * Carries only the answer code, which is read-only through getCode with no setter to change it.
 */
package com.lanlerex.ihospital.model;

/**
 * Answer of the in-hospital check (hospitalized/check): only its code is read; "200" means the
 * hospital number, card and phone belong together.
 */
public class CheckInHospitalService {

    private String code;

    public String getCode() {
        return code;
    }
}
