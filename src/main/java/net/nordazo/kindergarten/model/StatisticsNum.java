/*
 * Holds four int counters, wck, yck, whf and yhf, with getters and setters. Counters never set
 * read as 0 because Java zero-initialises int fields, so an object without a setWhf call returns 0
 * from getWhf.
 */
package net.nordazo.kindergarten.model;

public class StatisticsNum {
    private int wck;
    private int yck;
    private int whf;
    private int yhf;

    public int getWck() {
        return wck;
    }

    public void setWck(int wck) {
        this.wck = wck;
    }

    public int getYck() {
        return yck;
    }

    public void setYck(int yck) {
        this.yck = yck;
    }

    public int getWhf() {
        return whf;
    }

    public void setWhf(int whf) {
        this.whf = whf;
    }

    public int getYhf() {
        return yhf;
    }

    public void setYhf(int yhf) {
        this.yhf = yhf;
    }
}
