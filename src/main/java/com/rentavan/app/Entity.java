/*
 * Holds one rule's settings as a serializable bean tree: two flags, an integer RuleType, and two
 * optional shapes. The shapes are a line, given by one start and stop point, and a region, given
 * by a point count and a list of points. Every class here only stores and returns values through
 * getters and setters, with no checks.
 */
package com.rentavan.app;

import java.io.Serializable;
import java.util.List;

public class Entity implements Serializable {

    private boolean Enable;
    private boolean ShowTrack;
    private int RuleType;
    /**
     * RuleLine and RuleRegion can both be set at once, or left null; nothing here ties either one
     * to RuleType, so callers decide which shape to read.
     */
    private RuleLineBean RuleLine;
    private RuleRegionBean RuleRegion;

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean Enable) {
        this.Enable = Enable;
    }

    public boolean isShowTrack() {
        return ShowTrack;
    }

    public void setShowTrack(boolean ShowTrack) {
        this.ShowTrack = ShowTrack;
    }

    public int getRuleType() {
        return RuleType;
    }

    public void setRuleType(int RuleType) {
        this.RuleType = RuleType;
    }

    public RuleLineBean getRuleLine() {
        return RuleLine;
    }

    public void setRuleLine(RuleLineBean RuleLine) {
        this.RuleLine = RuleLine;
    }

    public RuleRegionBean getRuleRegion() {
        return RuleRegion;
    }

    public void setRuleRegion(RuleRegionBean RuleRegion) {
        this.RuleRegion = RuleRegion;
    }

    /**
     * A line rule is one segment, built from the two endpoints in PtsBean, with AlarmDirect kept
     * as a plain int.
     */
    public static class RuleLineBean implements Serializable {

        private int AlarmDirect;
        private PtsBean Pts;

        public int getAlarmDirect() {
            return AlarmDirect;
        }

        public void setAlarmDirect(int AlarmDirect) {
            this.AlarmDirect = AlarmDirect;
        }

        public PtsBean getPts() {
            return Pts;
        }

        public void setPts(PtsBean Pts) {
            this.Pts = Pts;
        }

        public static class PtsBean implements Serializable {

            /**
             * Coordinates are plain ints with no range check; for example, start (0,0) and stop
             * (100,50) give one segment.
             */
            private int StartX;
            private int StartY;
            private int StopX;
            private int StopY;

            public int getStartX() {
                return StartX;
            }

            public void setStartX(int StartX) {
                this.StartX = StartX;
            }

            public int getStartY() {
                return StartY;
            }

            public void setStartY(int StartY) {
                this.StartY = StartY;
            }

            public int getStopX() {
                return StopX;
            }

            public void setStopX(int StopX) {
                this.StopX = StopX;
            }

            public int getStopY() {
                return StopY;
            }

            public void setStopY(int StopY) {
                this.StopY = StopY;
            }
        }
    }

    public static class RuleRegionBean implements Serializable {

        private int AlarmDirect;
        /**
         * PtsNum is stored apart from Pts and no setter keeps them equal, so a list of four points
         * can sit beside a count of three.
         */
        private int PtsNum;
        /**
         * The setter keeps the caller's list itself, not a copy; serializing needs that list
         * implementation to be serializable too.
         */
        private List<PtsBeanX> Pts;

        public int getAlarmDirect() {
            return AlarmDirect;
        }

        public void setAlarmDirect(int AlarmDirect) {
            this.AlarmDirect = AlarmDirect;
        }

        public int getPtsNum() {
            return PtsNum;
        }

        public void setPtsNum(int PtsNum) {
            this.PtsNum = PtsNum;
        }

        public List<PtsBeanX> getPts() {
            return Pts;
        }

        public void setPts(List<PtsBeanX> Pts) {
            this.Pts = Pts;
        }

        /**
         * One vertex of the region, as integer X and Y.
         */
        public static class PtsBeanX implements Serializable {

            private int X;
            private int Y;

            public int getX() {
                return X;
            }

            public void setX(int X) {
                this.X = X;
            }

            public int getY() {
                return Y;
            }

            public void setY(int Y) {
                this.Y = Y;
            }
        }
    }
}
