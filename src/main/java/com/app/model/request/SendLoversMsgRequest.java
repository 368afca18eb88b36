/*
 * Request carrying one answer of a round: the remaining time, two answer ids, the other user's id,
 * a text message, a send type and a question id. Only answerId, msg and questionId can be read
 * back.
 */
package com.app.model.request;

/**
 * 假扮情侣：发送一题的答案和文字消息（字段同 SendLoversVoiceMsgRequest）
 */
public class SendLoversMsgRequest {
    private long residueTime;
    private String boyAnswerId;
    private String answerId;
    private String uid; // 对方用户Id
    private String msg;
    private int sendType;
    private String questionId;

    /**
     * The argument order matters: boyAnswerId comes before answerId, uid precedes msg, and
     * questionId is last.
     */
    public SendLoversMsgRequest(long residueTime, String boyAnswerId, String answerId, String uid, String msg,
            int sendType, String questionId) {
        this.residueTime = residueTime;
        this.boyAnswerId = boyAnswerId;
        this.answerId = answerId;
        this.uid = uid;
        this.msg = msg;
        this.sendType = sendType;
        this.questionId = questionId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getMsg() {
        return msg;
    }

    public String getQuestionId() {
        return questionId;
    }
}
