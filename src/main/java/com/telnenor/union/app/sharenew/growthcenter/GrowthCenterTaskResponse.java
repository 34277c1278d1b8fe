/*
 * Parses a growth-center task reply, reading the nested "data" object into a result string and an
 * optional ProcessDTO. That ProcessDTO holds the current time and a list of ProcessesDTO entries,
 * each with a status and a time. All parsing happens in the constructors, top down: the outer
 * constructor builds ProcessDTO, which builds each ProcessesDTO. The getters and setters
 * afterwards only read or replace fields, and each first hands the call to the static $ipChange
 * when it holds an IpChange.
 */
package com.telnenor.union.app.sharenew.growthcenter;

import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public class GrowthCenterTaskResponse {
    public static transient volatile IpChange $ipChange;
    public String result;
    public ProcessDTO process;

    public GrowthCenterTaskResponse(SafeJSONObject data){
        // A null argument or a missing "data" object leaves result and process both null. The
        // lookup runs twice, once to test and once to keep the object.
        if(data!=null&& data.optJSONObject("data") !=null) {
            SafeJSONObject dataJson = data.optJSONObject("data");
            result = dataJson.optString("result");
            SafeJSONObject processJson = dataJson.optJSONObject("process");
            // A missing "process" object leaves process null while result is still kept.
            if (processJson != null) {
                process = new ProcessDTO(processJson);
            }

        }
    }

    public String getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getResult.()Ljava/lang/String;", new Object[]{this});
        }
        return this.result;
    }

    public void setResult(String result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setResult.(Ljava/lang/String;)V", new Object[]{this, result});
            return;
        }
        this.result = result;
    }

    public ProcessDTO getProcess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ProcessDTO) ipChange.ipc$dispatch("getProcess.()Lcom/telnenor/union/app/sharenew/growthcenter/GrowthCenterTaskResponse$ProcessDTO;", new Object[]{this});
        }
        return this.process;
    }

    public void setProcess(ProcessDTO process) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setProcess.(Lcom/telnenor/union/app/sharenew/growthcenter/GrowthCenterTaskResponse$ProcessDTO;)V", new Object[]{this, process});
            return;
        }
        this.process = process;
    }



    /**
     * An inner, non-static class, like ProcessDTO, so an instance can only be created with an
     * enclosing GrowthCenterTaskResponse; the constructors here supply it implicitly.
     */
    public class ProcessesDTO {
        public static transient volatile IpChange $ipChange;
        public String status;
        public String time;

        /**
         * processJson must be non-null, and ProcessDTO only passes elements it has already
         * null-checked.
         */
        public ProcessesDTO(SafeJSONObject processJson){
            status = processJson.optString("status");
            time = processJson.optString("time");
        }

        public String getStatus() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getStatus.()Ljava/lang/String;", new Object[]{this});
            }
            return this.status;
        }

        public void setStatus(String status) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setStatus.(Ljava/lang/String;)V", new Object[]{this, status});
                return;
            }
            this.status = status;
        }

        public String getTime() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getTime.()Ljava/lang/String;", new Object[]{this});
            }
            return this.time;
        }

        public void setTime(String time) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setTime.(Ljava/lang/String;)V", new Object[]{this, time});
                return;
            }
            this.time = time;
        }
    }
    public class ProcessDTO{
        public static transient volatile IpChange $ipChange;
        public String currentTime;
        public ArrayList<ProcessesDTO> processesList;

        /**
         * processJson must be non-null, which the outer constructor checks before calling.
         */
        public ProcessDTO(SafeJSONObject processJson){
            currentTime = processJson.optString("currentTime");
            // A missing "processes" array or null elements are skipped. List order follows the array order, and an
            // empty array leaves an empty list.
            SafeJSONArray processesJson = processJson.optJSONArray("processes");
            processesList = new ArrayList<ProcessesDTO>();
            // The null test sits in the loop condition, so a missing array runs zero iterations
            // instead of throwing.
            for(int i=0; processesJson != null && i< processesJson.length(); i++){
                SafeJSONObject itemJson = processesJson.optJSONObject(i);
                if (itemJson != null) {
                    processesList.add(new ProcessesDTO(itemJson));
                }
            }
        }

        public String getCurrentTime() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getCurrentTime.()Ljava/lang/String;", new Object[]{this});
            }
            return this.currentTime;
        }

        public void setCurrentTime(String currentTime) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setCurrentTime.(Ljava/lang/String;)V", new Object[]{this, currentTime});
                return;
            }
            this.currentTime = currentTime;
        }

        /**
         * Returns the list itself, not a copy, so a caller's changes show up in this object.
         * setProcesses may store null, which the constructor never does.
         */
        public ArrayList<ProcessesDTO> getProcesses() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ArrayList) ipChange.ipc$dispatch("getProcesses.()Ljava/util/ArrayList;", new Object[]{this});
            }
            return this.processesList;
        }

        public void setProcesses(ArrayList<ProcessesDTO> processesList) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setProcesses.(Ljava/util/ArrayList;)V", new Object[]{this, processesList});
                return;
            }
            this.processesList = processesList;
        }
    }
}
