/*
 * Read-only node record holding an id and a status, both strings.
 */
package com.example.module_video.bean;

public class NodeBean {

    private String NodeId;
    private String Status;

    public String getNodeId() {
        return NodeId;
    }

    public String getStatus() {
        return Status;
    }
}
