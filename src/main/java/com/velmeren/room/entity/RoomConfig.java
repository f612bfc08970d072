/*
 * Groups room configuration types; its one nested type, CourseAddress, is a name and address pair
 * with no setters, compared by value.
 */
package com.velmeren.room.entity;

import java.util.Objects;

/**
 * Room configuration values from the room server.
 */
public class RoomConfig {

    /**
     * A courseware server address the room may load documents from.
     */
    public static class CourseAddress {
        private String name;
        private String address;

        /**
         * Leaves name and address null; equals and hashCode still work then, as Objects.equals and
         * Objects.hash accept null.
         */
        public CourseAddress() {
        }

        public CourseAddress(String name, String address) {
            this.name = name;
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Equal when both name and address match, null matching null, so lookups such as contains
         * treat equal pairs as one entry; hashCode uses the same two fields to agree with it.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CourseAddress)) return false;
            CourseAddress that = (CourseAddress) o;
            return Objects.equals(name, that.name) && Objects.equals(address, that.address);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, address);
        }
    }
}
