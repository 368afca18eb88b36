/*
 * Plain serializable holder for one shared-memory question: the question text, a list of answers,
 * a list of additional messages, and, for each of two users, a UserBase and the id of the answer
 * tied to that user. It has no logic; every accessor reads or writes a single field, and the list
 * setters keep the passed list itself rather than a copy.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我们的回忆数据
 *
 */
public class RetrospectMsg implements Serializable
{
    private String question;
    private ArrayList<LoversAnswer> answerList;
    private ArrayList<AdditionMsg> additionMsgList;
    private UserBase girlUser;
    /**
     * Stored as a plain string; nothing in this class links it to an entry of answerList.
     */
    private String girlAnswerId;
    private UserBase boyUser;
    private String boyAnswerId;

    public String getQuestion()
    {
        return question;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }

    public ArrayList<LoversAnswer> getAnswerList()
    {
        return answerList;
    }

    public void setAnswerList(ArrayList<LoversAnswer> answerList)
    {
        this.answerList = answerList;
    }

    public ArrayList<AdditionMsg> getAdditionMsgList()
    {
        return additionMsgList;
    }

    public void setAdditionMsgList(ArrayList<AdditionMsg> additionMsgList)
    {
        this.additionMsgList = additionMsgList;
    }

    public UserBase getGirlUser()
    {
        return girlUser;
    }

    public void setGirlUser(UserBase girlUser)
    {
        this.girlUser = girlUser;
    }

    public String getGirlAnswerId()
    {
        return girlAnswerId;
    }

    public void setGirlAnswerId(String girlAnswerId)
    {
        this.girlAnswerId = girlAnswerId;
    }

    public UserBase getBoyUser()
    {
        return boyUser;
    }

    public void setBoyUser(UserBase boyUser)
    {
        this.boyUser = boyUser;
    }

    public String getBoyAnswerId()
    {
        return boyAnswerId;
    }

    public void setBoyAnswerId(String boyAnswerId)
    {
        this.boyAnswerId = boyAnswerId;
    }

}
