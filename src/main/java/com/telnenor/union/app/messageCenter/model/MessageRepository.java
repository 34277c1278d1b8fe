/*
 * Serves message accounts from the local Room table and refreshes that table from the network in
 * the background. getAllMessageAccount queues a refresh on the injected executor and returns the
 * DAO's LiveData at once. Observers therefore first see the stored rows, then the rows written
 * when the request finishes. The refresh fetches one page of up to 30 accounts and replaces
 * matching rows. On a network error it logs the error and writes nothing, so the cache stays as it
 * was.
 */
package com.telnenor.union.app.messageCenter.model;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.TypeReference;
import com.telnenor.moon.AppDatabase;
import com.telnenor.moon.network.MtopException;
import com.telnenor.union.app.network.IWebService;
import com.telnenor.union.app.network.request.MessageAccountListRequest;
import com.telnenor.union.app.network.response.BaseResponse;
import com.telnenor.union.app.network.response.MessageAccountListResponseData;

import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class MessageRepository {
    private final IWebService webService;
    /**
     * Only read in the constructor to obtain the DAO.
     */
    private final AppDatabase appDatabase;
    private final Executor executor;
    private final MessageDao messageDao;

    @Inject
    public MessageRepository(@Named("mtop_service") IWebService webService, final AppDatabase appDatabase, Executor executor) {
        this.webService = webService;
        this.appDatabase = appDatabase;
        this.executor = executor;
        this.messageDao = appDatabase.messageDao();
    }

    public LiveData<List<MessageAccount>> getAllMessageAccount() {
        // Every call starts a new refresh, so repeated calls issue repeated network requests.
        refreshMessageAccount();
        return messageDao.loadAllMessageAccount();
    }

    public void refreshMessageAccount() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageAccount> data = requestMessageAccount();
                // null means the request failed. Rows are never deleted here, so accounts missing
                // from the latest page stay cached.
                if (data != null) {
                    messageDao.insertMessageAccount(data);
                }
            }
        });
    }



    private List<MessageAccount> requestMessageAccount() {
        MessageAccountListRequest request = new MessageAccountListRequest();
        // Page 1 with size 30 fetches only the first 30 accounts, and later pages are never
        // requested.
        request.setPageSize(30L);
        request.setPageNo(1L);
        try {
            // The anonymous TypeReference subclass captures the full generic type, so the JSON is
            // parsed into BaseResponse of MessageAccountListResponseData.
            BaseResponse<MessageAccountListResponseData> response = (BaseResponse<MessageAccountListResponseData>) webService.get(request, new TypeReference<BaseResponse<MessageAccountListResponseData>>() {}.getType());
            return response.getData().getAccountList();
        } catch (MtopException e) {
            e.printStackTrace();
        }
        return null;
    }
}
