package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCRoomInfo implements Serializable {
//GEN
}
