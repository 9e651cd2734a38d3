/*
 * A plain holder for one ranking entry: an honor type, a detail id, and the no1, no2 and no3
 * values, each with a matching name and face field. All are strings, with one getter and setter
 * pair per field.
 */
package net.nordazo.kindergarten.model;

public class RankInfo {
    /**
     * Setters store whatever they receive, including null. Nothing checks that all three places
     * are filled or that they are consistent with each other.
     */
    private String no1;
    private String no2;
    private String no3;
    private String honorType;
    private String no1Name;
    private String no1Face;
    private String no2Name;
    private String no2Face;
    private String no3Name;
    private String no3Face;
    private String detailId;

    public String getNo1() {
        return no1;
    }

    public void setNo1(String no1) {
        this.no1 = no1;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getNo3() {
        return no3;
    }

    public void setNo3(String no3) {
        this.no3 = no3;
    }

    public String getHonorType() {
        return honorType;
    }

    public void setHonorType(String honorType) {
        this.honorType = honorType;
    }

    public String getNo1Name() {
        return no1Name;
    }

    public void setNo1Name(String no1Name) {
        this.no1Name = no1Name;
    }

    public String getNo1Face() {
        return no1Face;
    }

    public void setNo1Face(String no1Face) {
        this.no1Face = no1Face;
    }

    public String getNo2Name() {
        return no2Name;
    }

    public void setNo2Name(String no2Name) {
        this.no2Name = no2Name;
    }

    public String getNo2Face() {
        return no2Face;
    }

    public void setNo2Face(String no2Face) {
        this.no2Face = no2Face;
    }

    public String getNo3Name() {
        return no3Name;
    }

    public void setNo3Name(String no3Name) {
        this.no3Name = no3Name;
    }

    public String getNo3Face() {
        return no3Face;
    }

    public void setNo3Face(String no3Face) {
        this.no3Face = no3Face;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
