/*
 * Event carrying the chosen car's id and name, plus an int type saying which screen picked it. All
 * three are set only in the constructor, and none has a setter.
 */
package com.velmefen.market.support.event;

/**
 * 选中意向车型：type 1 跟进记录，2 客户资料
 */
public class EventSelectCar {

    private int type;
    private int carId;
    private String carName;

    public EventSelectCar(int type, int carId, String carName) {
        this.type = type;
        this.carId = carId;
        this.carName = carName;
    }

    public int getType() {
        return type;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }
}
