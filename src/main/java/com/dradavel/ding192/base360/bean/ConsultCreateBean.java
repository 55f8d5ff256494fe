/*
 * Mutable holder for the fields of a consultation being created: callers fill it through setters
 * and read it back through getters, with no validation or derived values in between. Nothing ties
 * the fields together, so any subset may be set in any order.
 */
package com.dradavel.ding192.base360.bean;

/**
 * 创建咨询Bean
 */

public class ConsultCreateBean {

    /**
     * patient is the only String field; sex, age, con_object and con_direct are ints that read 0
     * until set, while the remaining fields are typed Object and read null until set.
     */
    private String patient;
    private int sex;
    private int age;
    /**
     * Typed Object, these fields accept any value, so a number, a String or null is stored without
     * complaint; a reader must check the runtime type before casting.
     */
    private Object idcard;
    private Object phone;
    private Object direction;
    private Object desc;
    /**
     * Underscored field names carry into the accessor names, so under JavaBean naming
     * getMedical_history exposes a property called medical_history, keeping the underscore.
     */
    private Object medical_history;
    private Object family_history;
    private Object allergic_history;
    private Object contact;
    private Object contact_phone;
    private Object report_id;
    /**
     * No range is checked here; any int, negatives included, is stored as given.
     */
    private int con_object;
    private int con_direct;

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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Object getIdcard() {
        return idcard;
    }

    public void setIdcard(Object idcard) {
        this.idcard = idcard;
    }

    public Object getPhone() {
        return phone;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public Object getDirection() {
        return direction;
    }

    public void setDirection(Object direction) {
        this.direction = direction;
    }

    public Object getDesc() {
        return desc;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    public Object getMedical_history() {
        return medical_history;
    }

    public void setMedical_history(Object medical_history) {
        this.medical_history = medical_history;
    }

    public Object getFamily_history() {
        return family_history;
    }

    public void setFamily_history(Object family_history) {
        this.family_history = family_history;
    }

    public Object getAllergic_history() {
        return allergic_history;
    }

    public void setAllergic_history(Object allergic_history) {
        this.allergic_history = allergic_history;
    }

    public Object getContact() {
        return contact;
    }

    public void setContact(Object contact) {
        this.contact = contact;
    }

    public Object getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(Object contact_phone) {
        this.contact_phone = contact_phone;
    }

    public Object getReport_id() {
        return report_id;
    }

    public void setReport_id(Object report_id) {
        this.report_id = report_id;
    }

    public int getCon_object() {
        return con_object;
    }

    public void setCon_object(int con_object) {
        this.con_object = con_object;
    }

    public int getCon_direct() {
        return con_direct;
    }

    public void setCon_direct(int con_direct) {
        this.con_direct = con_direct;
    }
}
