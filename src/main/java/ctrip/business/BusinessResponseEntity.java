/*
 * Holds the outcome of one business request: a state string (success, fail or cancel), error codes
 * and messages, the decoded response bean, cache and network flags, and timing and trace data. The
 * constructor is private, so instances come only from getInstance or clone. Every method first
 * calls ASMUtils.getInterface with the class key and its own index; when that returns a handler,
 * the call goes to its accessFunc and the method's own body is skipped. logTaskFinish reads the
 * task given through setTask and the response bean, then passes this entity to Executors.logTask.
 */
package ctrip.business;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.comm.Executors;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
  * Ctrip Business 请求任务 请求结果实体,包含错误类型,对应返回实体等信息<br>
  */
@ProguardKeep
public class BusinessResponseEntity implements Serializable{
	/**
	 * Private, so callers must go through getInstance and cannot subclass.
	 */
	private BusinessResponseEntity(){ }
	/**
	 * Static, so the forwarded call passes null as the target where instance methods pass this.
	 * Otherwise it returns a fresh entity whose state is success, failType NO_FAIL and
	 * errorCodeFromServer NULL.
	 */
	public static BusinessResponseEntity getInstance(){
		if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",5)!=null)
			return (BusinessResponseEntity)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",5).accessFunc(5,new Object[]{},null);
		return new BusinessResponseEntity();
	}
	/** 任务成功 */
	public static final String RESPONSE_SUCCES = "0";
	/** 任务失败 */
	public static final String RESPONSE_FAIL = "1";
	/** 任务被取消 */
	public static final String RESPONSE_CANCEL = "2";

	/** 网络请求花费时间 */
	private String networkTimeCost;
	/**
	 * Network time is kept as a string and has no default, so it reads null until set.
	 */
	public String getNetworkTimeCost() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",1)!=null)
            return (String)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",1).accessFunc(1,new Object[]{},this);
		return networkTimeCost;
	}
	public void setNetworkTimeCost(String networkTimeCost){
	    // A forwarding setter returns at once, so the field is not written when a handler is
	    // found.
	    if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",2)!=null){
	        ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",2).accessFunc(2,new Object[]{networkTimeCost},this);
	        return;
	    }
		this.networkTimeCost=networkTimeCost;
	}

	/** 网关返回的ErrorCode */
	public ErrorCodeFromServerEnum errorCodeFromServer = ErrorCodeFromServerEnum.NULL;
	/** 服务端返回得errorCode */
	private int errorCode;
	/**
	 * The value from accessFunc is cast to int, so a handler must return an Integer for this
	 * index.
	 */
	public int getErrorCode() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",3)!=null)
            return (int)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",3).accessFunc(3,new Object[]{},this);
		return errorCode;
	}
	public void setErrorCode(int errorCode){
	    if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",4)!=null){
	        ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",4).accessFunc(4,new Object[]{errorCode},this);
	        return;
	    }
		this.errorCode=errorCode;
	}

	/** 错误信息，包含请求正常，返回数据的errorinfo */
    private String errorInfo = "";
    /**
     * Starts as an empty string rather than null, so callers can use the result without a null
     * check until something sets null.
     */
    public String getErrorInfo() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",6)!=null)
            return (String)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",6).accessFunc(6,new Object[]{},this);
        return errorInfo;
    }
    public void setErrorInfo(String errorInfo){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",7)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",7).accessFunc(7,new Object[]{errorInfo},this);
            return;
        }
        this.errorInfo=errorInfo;
    }

    /**
     * Also starts as an empty string. clone copies it and toString prints it.
     */
    private String addInfo = "";
    public String getAddInfo() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",8)!=null)
            return (String)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",8).accessFunc(8,new Object[]{},this);
        return addInfo;
    }
    public void setAddInfo(String addInfo){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",9)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",9).accessFunc(9,new Object[]{addInfo},this);
            return;
        }
        this.addInfo=addInfo;
    }

    /**
     * Stays null until setResponseBean is called. logTaskFinish dereferences it, so it must be set
     * before that call.
     */
    private CtripBusinessBean responseBean = null;
    /**
     * The getter uses index 11 and the setter uses 10. Indices belong to single methods and do not
     * follow getter-then-setter order.
     */
    public CtripBusinessBean getResponseBean() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",11)!=null)
            return (CtripBusinessBean)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",11).accessFunc(11,new Object[]{},this);
        return responseBean;
    }
    public void setResponseBean(CtripBusinessBean responseBean){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",10)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",10).accessFunc(10,new Object[]{responseBean},this);
            return;
        }
        this.responseBean=responseBean;
    }

    /**
     * Defaults to RESPONSE_SUCCES ("0"), so a new entity reads as successful until the state is
     * set to RESPONSE_FAIL or RESPONSE_CANCEL.
     */
    private String responseState = RESPONSE_SUCCES;
    public String getResponseState() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",13)!=null)
            return (String)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",13).accessFunc(13,new Object[]{},this);
        return responseState;
    }
    public void setResponseState(String responseState){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",12)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",12).accessFunc(12,new Object[]{responseState},this);
            return;
        }
        this.responseState=responseState;
    }

    /** 请求失败类型 */
    private TaskFailEnum failType = TaskFailEnum.NO_FAIL;
    /**
     * Defaults to TaskFailEnum.NO_FAIL, which matches the default success state.
     */
    public TaskFailEnum getFailType() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",14)!=null)
            return (TaskFailEnum)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",14).accessFunc(14,new Object[]{},this);
        return failType;
    }
    public void setFailType(TaskFailEnum failType){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",15)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",15).accessFunc(15,new Object[]{failType},this);
            return;
        }
        this.failType=failType;
    }

    /** traceId */
    private String traceId;

	/**
	 * No default, so this is null until setTraceId is called.
	 */
	public String getTraceId() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",17)!=null)
            return (String)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",17).accessFunc(17,new Object[]{},this);
		return traceId;
	}
	public void setTraceId(String traceId){
	    if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",16)!=null){
	        ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",16).accessFunc(16,new Object[]{traceId},this);
	        return;
	    }
		this.traceId=traceId;
	}

	/** 请求结果是否来自缓存 */
	private boolean fromCache;
	/** 请求结果是否来自磁盘缓存*/
	private boolean cacheFromDisk;;
	/** 请求结果是否来自真实请求 */
	private boolean fromRoad;
	/** 服务器响应包数据长度 */
	private long responseLength = 0;

	/**
	 * Written only by setTask and read only by logTaskFinish. clone and toString do not touch it.
	 */
	private Task task;


	/**
	 * Copied by clone and printed last by toString.
	 */
	private String connectionID;
	public String getConnectionID() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",19)!=null)
            return (String)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",19).accessFunc(19,new Object[]{},this);
		return connectionID;
	}
	public void setConnectionID(String connectionID){
	    if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",18)!=null){
	        ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",18).accessFunc(18,new Object[]{connectionID},this);
	        return;
	    }
		this.connectionID=connectionID;
	}


	/**
	 * A forwarded result is cast straight to boolean, so the handler must return a Boolean.
	 */
	public boolean isFromCache() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",20)!=null)
            return (boolean)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",20).accessFunc(20,new Object[]{},this);
		return fromCache;
	}

	public void setFromCache(boolean fromCache){
	    if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",21)!=null){
	        // The flag goes to the handler as a Byte of 1 or 0, not as a Boolean, and the other
	        // boolean setters do the same.
	        ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",21).accessFunc(21,new Object[]{new Byte(fromCache ? (byte) 1 : (byte) 0)},this);
	        return;
	    }
		this.fromCache=fromCache;
	}

	/**
	 * Builds the copy field by field instead of calling Object.clone. Fields assigned nowhere
	 * below keep their defaults in the copy: networkTimeCost, gateRegion and task stay null,
	 * cacheFromDisk stays false and cachedTime stays -1.
	 */
	public BusinessResponseEntity clone(){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",22)!=null)
            return (BusinessResponseEntity)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",22).accessFunc(22,new Object[]{},this);
		// The private constructor is used directly, so this path does not go through getInstance.
		BusinessResponseEntity newEntity=new BusinessResponseEntity();

		newEntity.responseState = responseState;
		newEntity.errorCode = errorCode;
		newEntity.errorCodeFromServer = errorCodeFromServer;
        newEntity.errorInfo = errorInfo;
        // Only the reference is copied, so the original and the copy share one response bean.
        newEntity.responseBean = responseBean;
        newEntity.failType = failType;
        newEntity.traceId = traceId;
        newEntity.fromCache = fromCache;
        newEntity.fromRoad = fromRoad;
        newEntity.responseLength = responseLength;
        newEntity.connectionID = connectionID;
        newEntity.addInfo = addInfo;
        newEntity.saveCacheTimestamp = saveCacheTimestamp;
        // Copies the map reference, so an entry added through either entity's getExtLogInfo shows
        // in both.
        newEntity.extLogInfo = extLogInfo;
		return newEntity;
	}

	/**
	 * Defaults to 0. clone copies it and toString prints it.
	 */
	private long saveCacheTimestamp;
    public long getSaveCacheTimestamp() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",24)!=null)
            return (long)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",24).accessFunc(24,new Object[]{},this);
        return saveCacheTimestamp;
    }
    public void setSaveCacheTimestamp(long saveCacheTimestamp){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",23)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",23).accessFunc(23,new Object[]{saveCacheTimestamp},this);
            return;
        }
        this.saveCacheTimestamp=saveCacheTimestamp;
    }

    /**
     * -1 marks that no cache time has been set. A stored value is always 0 or higher only if
     * callers keep it so, since the setter accepts any long.
     */
    private long cachedTime=-1;				//缓存信息保存的时间
    public long getCachedTime(){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",26)!=null)
            return (long)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",26).accessFunc(26,new Object[]{},this);
        return cachedTime;
    }
    public void setCachedTime(long cachedTime){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",25)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",25).accessFunc(25,new Object[]{cachedTime},this);
            return;
        }
        this.cachedTime=cachedTime;
    }

    /**
     * Defaults to false. clone copies it along with fromCache.
     */
    public boolean isFromRoad() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",27)!=null)
            return (boolean)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",27).accessFunc(27,new Object[]{},this);
        return fromRoad;
    }

    public void setFromRoad(boolean fromRoad){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",28)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",28).accessFunc(28,new Object[]{new Byte(fromRoad ? (byte) 1 : (byte) 0)},this);
            return;
        }
        this.fromRoad=fromRoad;
    }

    /**
     * 扩展字段 用于记录此次请求相关的信息
     */
    private Map<String, String> extLogInfo = new HashMap<String, String>();

	/**
	 * Returns the live map, not a copy, and there is no setter. Callers fill it in place, and it
	 * starts empty, never null, unless a forwarded handler returns otherwise.
	 */
	public Map<String, String> getExtLogInfo() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",29)!=null)
            return (Map<String, String>)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",29).accessFunc(29,new Object[]{},this);
		return extLogInfo;
	}

    /** 是否来自磁盘缓存 */
    public void setCacheFromDisk(boolean cacheFromDisk) {
        // The flag has a setter but no getter. Like the other boolean setters, it forwards the
        // value as a Byte 1 or 0.
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",30)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",30).accessFunc(30,new Object[]{new Byte(cacheFromDisk ? (byte) 1 : (byte) 0)},this);
            return;
        }
        this.cacheFromDisk = cacheFromDisk;
    }

	/**
	 * Defaults to 0 until setResponseLength stores the size.
	 */
	public long getResponseLength() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",32)!=null)
            return (long)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",32).accessFunc(32,new Object[]{},this);
		return responseLength;
	}

	public void setResponseLength(long responseLength){
	    if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",31)!=null){
	        ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",31).accessFunc(31,new Object[]{responseLength},this);
	        return;
	    }
		this.responseLength=responseLength;
	}

	/**
	 * Set only through setGateRegion. clone does not copy it and toString does not print it.
	 */
	private String gateRegion;
    public String getGateRegion() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",33)!=null)
            return (String)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",33).accessFunc(33,new Object[]{},this);
        return gateRegion;
    }
    public void setGateRegion(String gateRegion){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",34)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",34).accessFunc(34,new Object[]{gateRegion},this);
            return;
        }
        this.gateRegion=gateRegion;
    }

    /**
     * Must be called before logTaskFinish, which reads both task and its request entity.
     */
    public void setTask(Task task){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",35)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",35).accessFunc(35,new Object[]{task},this);
            return;
        }
        this.task=task;
    }

    /**
     * Needs responseBean and task to be non-null first, or it throws a NullPointerException. The
     * timestamp goes on the bean before Executors.logTask runs, so the bean already carries it
     * when this entity is handed over with the task and its request entity.
     */
    public void logTaskFinish(long communicateTimeStamp){
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",36)!=null){
            ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",36).accessFunc(36,new Object[]{communicateTimeStamp},this);
            return;
        }
        responseBean.setProcessingDataBodyTime(communicateTimeStamp);//记录下该请求数据处理结束的时间
        Executors.logTask(task, task.getRequestEntity(), this);
    }

	@Override
	public String toString() {
        if(ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",37)!=null)
            return (String)ASMUtils.getInterface("e347b4e66471b88143bc0930e8fc42aa",37).accessFunc(37,new Object[]{},this);
		// Wraps most values in single quotes, including numbers and booleans, but not errorCode,
		// errorCodeFromServer, responseBean or failType. For example, a fresh entity starts as
		// BusinessResponseEntity{responseState='0', errorCode=0, errorCodeFromServer=NULL,
		// errorInfo='', ... and null fields print as null.
		StringBuilder result = new StringBuilder();
		result.append("BusinessResponseEntity{");
		result.append("responseState='").append(responseState);
		result.append("', errorCode=").append(errorCode);
		result.append(", errorCodeFromServer=").append(errorCodeFromServer);
		result.append(", errorInfo='").append(errorInfo);
		result.append("', addInfo='").append(addInfo);
		result.append("', responseBean=").append(responseBean);
		result.append(", failType=").append(failType);
		// fromCache is printed, but fromRoad, cacheFromDisk, cachedTime, gateRegion and extLogInfo
		// are not part of the text.
		result.append(", fromCache='").append(fromCache);
		result.append("', traceId='").append(traceId);
		result.append("', responseLength='").append(responseLength);
		result.append("', saveCacheTimestamp='").append(saveCacheTimestamp);
		result.append("', connectionID='").append(connectionID);
		result.append("'}");
		return result.toString();
	}

}
