/*
 * Reads and saves customer-service records (SerInfoDb) keyed by ser_id, through a Dao from
 * DaoFactory. Each lookup gets its own Dao from getSerInfoDao, runs one query and closes it.
 * isertSerInfo runs a lookup first to choose between insert and update, so a record whose ser_id
 * already exists is updated rather than added again.
 */
package cn.raldevex.ichat.util;

import android.content.Context;

import cn.raldevex.dao.DaoFactory;
import cn.raldevex.dao.Dao;
import cn.raldevex.ichat.model.SerInfoDb;

import java.util.List;

public class DBServiceUtil {

    public static String TAG = "DBServiceUtil";

    /**
     * 根据客服ID 获取客服信息表
     */
    public static SerInfoDb getSerInfo(Context context, int serId){
        // Returns null when no Dao can be made, when serId is zero or negative, or when no row
        // matches. Otherwise it returns the newest match, because rows are sorted by _id
        // descending and limited to offset 0, count 1.
        Dao<SerInfoDb> dao = getSerInfoDao(context);
        SerInfoDb item = null;

        if(dao != null && serId > 0){
            List<SerInfoDb> list = dao.query("ser_id =  '" + serId + "' ", " _id  DESC ", " 0,1");
            dao.close();
            if(list != null && list.size() > 0){
                item = list.get(0);
            }
        }

        return item;
    }

    /**
     * 根据客服ID 获取客服信息表
     */
    public static SerInfoDb getSerInfo(Context context, SerInfoDb serInfo){
        Dao<SerInfoDb> dao = getSerInfoDao(context);
        SerInfoDb item = null;

        if(dao != null && serInfo != null){
            // No ordering or limit is passed here, so this takes the first row in whatever order
            // the Dao returns.
            List<SerInfoDb> list = dao.queryWhere("ser_id =  '" + serInfo.serId + "' ");
            dao.close();
            if(list != null && list.size() > 0){
                item = list.get(0);
            }
        }

        return item;
    }

    /**
     * 获取客服信息表Dao
     */
    public static Dao<SerInfoDb> getSerInfoDao(Context context){
        Dao<SerInfoDb> dao = null;

        try {
            // A factory exception is printed and swallowed, so the caller gets null.
            dao = DaoFactory.getDao(context, SerInfoDb.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dao;
    }

    /**
     * 插入客服信息表
     */
    public static SerInfoDb isertSerInfo(Context context, SerInfoDb serInfo){
        Dao<SerInfoDb> dao = getSerInfoDao(context);

        if(dao != null && serInfo != null){

            // The lookup opens and closes its own Dao, so the Dao held here is still open for the
            // insert or update. The argument is returned unchanged either way.
            if(getSerInfo(context, serInfo) == null) { //数据库没有则插入
                dao.insert(serInfo);
            }else{
                dao.update(serInfo, "ser_id =  '" + serInfo.serId + "' ");
            }
            dao.close();
        }

        return serInfo;
    }

}
