/*
 * Plain holder for one health-file record: patient details, three histories, a contact, and
 * created and updated values kept as strings. It only stores values through getters and setters,
 * with no checks, and every field starts as null or 0 until set. The names patient, phone, idcard
 * and desc match the parameter names that the health-file edit screens post to SET_USER_FILE_URL.
 */
package com.dradavel.ding192.base360.bean;

/**
 * 健康档案 (传给各编辑界面)
 */
public class MyUserFile {

    private String id;
    private String patient;
    /**
     * Kept as a number; what each value means is decided by the code that sets and reads it.
     */
    private int sex;
    private int age;
    private String phone;
    private String idcard;
    private String desc;
    /**
     * The three history fields are plain strings, null until set.
     */
    private String medical_history;
    private String family_history;
    private String allergic_history;
    /**
     * contact and contact_phone are separate from the patient's own phone field.
     */
    private String contact;
    private String contact_phone;
    private String created;
    private String updated;

    public void setId(String id) {
        this.id = id;
    }

    public String getPatient() {
        return patient;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMedical_history() {
        return medical_history;
    }

    public void setMedical_history(String medical_history) {
        this.medical_history = medical_history;
    }

    public String getFamily_history() {
        return family_history;
    }

    public void setFamily_history(String family_history) {
        this.family_history = family_history;
    }

    public String getAllergic_history() {
        return allergic_history;
    }

    public void setAllergic_history(String allergic_history) {
        this.allergic_history = allergic_history;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
