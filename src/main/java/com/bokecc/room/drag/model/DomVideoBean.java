/*
 * Models a room message about one element placed on a page, as a tree of plain beans. The outer
 * object holds the envelope: action, sender, operator, room and time. ValueBean holds routing data
 * such as mode, operation, type and user ids, and DataBean holds the element payload. DataBean in
 * turn nests the parent size, the element's position and layer, an offset with a scale factor,
 * properties that reuse DocPageInfo, and scroll data. Every nested class is static, so each level
 * can be built without an outer instance. The getters return the stored references, so edits made
 * through them reach this message.
 */
package com.bokecc.room.drag.model;

import org.json.JSONObject;

/**
 * 视频信息类
 */
public class DomVideoBean {

    private String action;
    private String message_from;
    private String operatorId;
    private String roomId;
    /**
     * This time is a long, while DataBean.time is a String, so moving a value between them needs a
     * conversion.
     */
    private long time;
    /**
     * Null until setValue is called. Reading getValue().getData() needs both levels to be set.
     */
    private ValueBean value;

    public String getAction() {
        return action;
    }

    public String getMessage_from() {
        return message_from;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getTime() {
        return time;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMessage_from(String message_from) {
        this.message_from = message_from;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * This is the middle level of the message. It says how the payload is routed and who sent it,
     * and it holds the payload in data.
     */
    public static class ValueBean {

        private DataBean data;
        private String liveid;
        private int mode;
        private String operation;
        /**
         * Stored as given; nothing in this class fills it from a clock.
         */
        private long receiveTime;
        private String rid;
        private String type;
        private String userid;
        private String viewerid;

        public DataBean getData() {
            return data;
        }

        public String getLiveid() {
            return liveid;
        }

        public int getMode() {
            return mode;
        }

        public String getOperation() {
            return operation;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public String getRid() {
            return rid;
        }

        public String getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        public String getViewerid() {
            return viewerid;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setLiveid(String liveid) {
            this.liveid = liveid;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setViewerid(String viewerid) {
            this.viewerid = viewerid;
        }

        /**
         * This is the payload about the element itself. Every nested object here is null until its
         * setter is called.
         */
        public static class DataBean {

            /**
             * The field is named data but is exposed through getHandleData and setHandleData. It
             * holds an untyped JSONObject, unlike the typed beans beside it.
             */
            private JSONObject data;
            private ParentBean parent;
            /**
             * display and pptDisplay are separate ints, and nothing here keeps the two in step.
             */
            private int display;// 显示/隐藏
            private String docId;// pptId
            private String id;// 当前操作唯一标识
            private Offset offset;
            /**
             * The page number is a String here, while DocPageInfo keeps page as an int, so code
             * moving between the two must parse or format it.
             */
            private String pageNum; // 当前页码
            private PositionBean position;
            private int pptDisplay; // 显示/隐藏
            private PropertyBean property; // 属性对象
            private DocScrollData scrollTo; // 屏幕滚动实体
            private int step; // 当前页步数
            private String time; // 当前操作时间

            public int getDisplay() {
                return display;
            }

            public String getDocId() {
                return docId;
            }

            public JSONObject getHandleData() {
                return data;
            }

            public String getId() {
                return id;
            }

            public Offset getOffset() {
                return offset;
            }

            public String getPageNum() {
                return pageNum;
            }

            public ParentBean getParent() {
                return parent;
            }

            public PositionBean getPosition() {
                return position;
            }

            public int getPptDisplay() {
                return pptDisplay;
            }

            public PropertyBean getProperty() {
                return property;
            }

            public DocScrollData getScrollTo() {
                return scrollTo;
            }

            public int getStep() {
                return step;
            }

            public String getTime() {
                return time;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public void setDocId(String docId) {
                this.docId = docId;
            }

            public void setHandleData(JSONObject data) {
                this.data = data;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Unlike the other setters, this one returns this, so a call such as
             * data.setOffset(o).setStep(2) works as one expression.
             */
            public DataBean setOffset(Offset offset) {
                this.offset = offset;
                return this;
            }

            public void setPageNum(String pageNum) {
                this.pageNum = pageNum;
            }

            public void setParent(ParentBean parent) {
                this.parent = parent;
            }

            public void setPosition(PositionBean position) {
                this.position = position;
            }

            public void setPptDisplay(int pptDisplay) {
                this.pptDisplay = pptDisplay;
            }

            public void setProperty(PropertyBean property) {
                this.property = property;
            }

            public void setScrollTo(DocScrollData scrollTo) {
                this.scrollTo = scrollTo;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * Holds the width and height of the element's containing area as doubles.
             */
            public static class ParentBean {

                private double height;
                private double width;

                public double getHeight() {
                    return height;
                }

                public double getWidth() {
                    return width;
                }

                /**
                 * These setters take an int that is widened to double, so values set through them
                 * are whole numbers even though the getters return double.
                 */
                public void setHeight(int height) {
                    this.height = height;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }

            /**
             * Inherits every field of DocPageInfo, and its toString, and adds flag, role, streamId
             * and uid. The inherited toString prints none of these four, so they never show in its
             * output.
             */
            public static class PropertyBean extends DocPageInfo {
                private String flag;// 数据类型
                private String role;
                private String streamId;
                private String uid;

                public String getFlag() {
                    return flag;
                }

                public String getRole() {
                    return role;
                }

                public String getStreamId() {
                    return streamId;
                }

                public String getUid() {
                    return uid;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }

                public void setRole(String role) {
                    this.role = role;
                }

                public void setStreamId(String streamId) {
                    this.streamId = streamId;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }
            }

            public static class PositionBean {

                /**
                 * The field named pre is reached through getNormalPosition and setNormalPosition.
                 * It sits beside the current raw values below.
                 */
                private CCDomPosition pre;// 标准化Position
                private double height;// 当前dom高度
                private double left;// 当前dom左坐标
                private double top;// 当前dom上坐标
                private double width;// 当前dom宽度
                /**
                 * The accessors for this field are named getzIndex and setzIndex, with a lowercase
                 * z.
                 */
                private int zIndex;// 当前dom层级

                public double getHeight() {
                    return height;
                }

                public double getLeft() {
                    return left;
                }

                public CCDomPosition getNormalPosition() {
                    return pre;
                }

                public double getTop() {
                    return top;
                }

                public double getWidth() {
                    return width;
                }

                public int getzIndex() {
                    return zIndex;
                }

                public void setHeight(double height) {
                    this.height = height;
                }

                public void setLeft(double left) {
                    this.left = left;
                }

                public void setNormalPosition(CCDomPosition pre) {
                    this.pre = pre;
                }

                public void setTop(double top) {
                    this.top = top;
                }

                public void setWidth(double width) {
                    this.width = width;
                }

                public void setzIndex(int zIndex) {
                    this.zIndex = zIndex;
                }
            }

            /**
             * Holds an x and y shift plus the scale factor s, all as floats.
             */
            public static class Offset {

                private float x;
                private float y;
                /**
                 * A new Offset has s equal to 0, not 1, until setS is called.
                 */
                private float s; // 标识缩放操作的放大倍数

                @Override
                public String toString() {
                    return "Offset{" + "x=" + x + ", y=" + y + ", s=" + s + '}';
                }

                public float getS() {
                    return s;
                }

                public float getX() {
                    return x;
                }

                public float getY() {
                    return y;
                }

                public void setS(float s) {
                    this.s = s;
                }

                public void setX(float x) {
                    this.x = x;
                }

                public void setY(float y) {
                    this.y = y;
                }
            }
        }
    }
}
