package com.example.lin.myapp.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UserCollect {
    @Id
    private Long id;

    private String pro_id;
    private String name;
    private String icon;
    private int min_rp;
    private int max_rp;
    private int min_hari;
    private int max_hari;
    private double rate;

    @Generated(hash = 1647848512)
    public UserCollect(Long id, String pro_id, String name, String icon,
            int min_rp, int max_rp, int min_hari, int max_hari, double rate) {
        this.id = id;
        this.pro_id = pro_id;
        this.name = name;
        this.icon = icon;
        this.min_rp = min_rp;
        this.max_rp = max_rp;
        this.min_hari = min_hari;
        this.max_hari = max_hari;
        this.rate = rate;
    }

    @Generated(hash = 1436118972)
    public UserCollect() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPro_id() {
        return this.pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMin_rp() {
        return this.min_rp;
    }

    public void setMin_rp(int min_rp) {
        this.min_rp = min_rp;
    }

    public int getMax_rp() {
        return this.max_rp;
    }

    public void setMax_rp(int max_rp) {
        this.max_rp = max_rp;
    }

    public int getMin_hari() {
        return this.min_hari;
    }

    public void setMin_hari(int min_hari) {
        this.min_hari = min_hari;
    }

    public int getMax_hari() {
        return this.max_hari;
    }

    public void setMax_hari(int max_hari) {
        this.max_hari = max_hari;
    }

    public double getRate() {
        return this.rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
