/*
 * Carries what a token login returns, a session id and a numeric user id, on top of the fields
 * inherited from ResponseHeadData.
 */
package cn.ellator.imovie.data;

import ellator.unity.user.data.ResponseHeadData;

/**
 * 令牌登录（tokenLogin）返回结果
 */
public class TokenLoginData extends ResponseHeadData
{
	private String sessionId;
	private int userId;

	public String getSessionId()
	{
		return sessionId;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}
}
