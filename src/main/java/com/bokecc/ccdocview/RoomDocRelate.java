/*
 * Plain holder that pairs a room ID with a document ID; the accessors only read and write the two
 * fields.
 */
package com.bokecc.ccdocview;

/**
 * 房间与文档的关联
 * 
 */
public class RoomDocRelate {
	private String roomId;
	private String docId;
	
	public String getmDocid(){
		return docId;
	}
	
	public String getmRoomId(){
		return roomId;
	}
	
	public void setmDocid(String docId){
		this.docId = docId;
	}
	
	public void setmRoomId(String roomId){
		this.roomId = roomId;
	}
	
}
