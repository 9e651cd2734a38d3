/*
 * An event object with one boolean flag per list that a subscriber may reload. A subscriber checks
 * its own flag and ignores the rest, as TimeTableFragment does with isTimeTable. All flags default
 * to false, so a poster sets only the ones it wants acted on.
 */
package net.nordazo.kindergarten.model;

public class RefreshList {
    /**
     * Several flags may be true in one event, so a single post can trigger more than one
     * subscriber.
     */
    private boolean timeTable;
    private boolean taskComment;
    private boolean homeWork;
    private boolean task;
    private boolean BBS;
    private boolean BBSComment;

    public boolean isTimeTable() {
        return timeTable;
    }

    public void setTimeTable(boolean timeTable) {
        this.timeTable = timeTable;
    }

    public boolean isTaskComment() {
        return taskComment;
    }

    public void setTaskComment(boolean taskComment) {
        this.taskComment = taskComment;
    }

    public boolean isHomeWork() {
        return homeWork;
    }

    public void setHomeWork(boolean homeWork) {
        this.homeWork = homeWork;
    }

    public boolean isTask() {
        return task;
    }

    public void setTask(boolean task) {
        this.task = task;
    }

    public boolean isBBS() {
        return BBS;
    }

    public void setBBS(boolean BBS) {
        this.BBS = BBS;
    }

    public boolean isBBSComment() {
        return BBSComment;
    }

    public void setBBSComment(boolean BBSComment) {
        this.BBSComment = BBSComment;
    }
}
