/*
 * Pairs a list of LoversQa items with a batchId string. Both are stored and returned by reference
 * with no checks, so each reads null until its setter runs.
 */
package com.app.model.response;

import com.app.model.LoversQa;

import java.util.List;

public class GetLoversQaResponse
{
	private List<LoversQa> listLoversQa;
	private String batchId;

	public List<LoversQa> getListLoversQa()
	{
		return listLoversQa;
	}

	public void setListLoversQa(List<LoversQa> listLoversQa)
	{
		this.listLoversQa = listLoversQa;
	}

	public String getBatchId()
	{
		return batchId;
	}

	public void setBatchId(String batchId)
	{
		this.batchId = batchId;
	}

}
