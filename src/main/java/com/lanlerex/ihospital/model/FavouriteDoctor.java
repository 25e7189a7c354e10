/*
 * Links a DoctorCode to an _id: the two-argument constructor sets both at once, while the
 * no-argument one leaves both null for setters or a reflective mapper to fill.
 */
package com.lanlerex.ihospital.model;

public class FavouriteDoctor {

    private String DoctorCode;
    private String _id;

    public FavouriteDoctor(String doctorCode, String id) {
        DoctorCode = doctorCode;
        _id = id;
    }

    public FavouriteDoctor() {

    }

    @Override
    public String toString() {
        return "FavouriteDoctor{" +
                "DoctorCode='" + DoctorCode + '\'' +
                ", _id='" + _id + '\'' +
                '}';
    }

    public String getDoctorCode() {
        return DoctorCode;
    }

    public void setDoctorCode(String DoctorCode) {
        this.DoctorCode = DoctorCode;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
