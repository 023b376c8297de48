/*
 * Test activity with two buttons: the first writes a fixed Chinese string to a file in the cache
 * directory, and the second reads that file back and shows its text in a toast. Both ends use GBK,
 * so text encoded by writeDataAndroid decodes correctly in readerData_reader. writeData and
 * readerData first check that external storage is mounted and show a toast otherwise, while
 * getDiskCacheDir supplies the directory both of them use. down and down2 queue POST requests on
 * the Volley queue built in onCreate, each sending a form field with Chinese text.
 */
package com.cylafen.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cylafen.cloudar.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class zhongwenluanma extends Activity{

    private  Button btn;
    private  Button btn2;
    /**
     * Volley queue created once in onCreate; down and down2 add requests to it, so onCreate must
     * have run before either is called.
     */
    private RequestQueue rq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
       btn= (Button) findViewById(R.id.test_btn);
        btn2= (Button) findViewById(R.id.test_btn2);
        rq= Volley.newRequestQueue(zhongwenluanma.this);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key becomes the file name under getDiskCacheDir; the read button builds the
                // same name to find the file again.
                writeData("TTTTT.0","用来写入缓存的！！！！");
                Toast.makeText(zhongwenluanma.this,"成功！",Toast.LENGTH_LONG).show();

            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text=readerData(getDiskCacheDir()+File.separator+ "TTTTT.0");
                // text is "" when the file is missing or external storage is not mounted.
                Toast.makeText(zhongwenluanma.this,text,Toast.LENGTH_LONG).show();
            }
        });
    }
//下载  POST 方式
    private void down(){
        final String url="http://203.0.113.10:8080/demo_app/QueryUiViewAllDate.action?";
         // Volley sends a POST to this address; the response string or error is only written to
         // the log.
         StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
            Log.i("KEY","aaaaa"+s);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("KEY","aaaaaaaaaaaaa"+volleyError);

            }
        }){
            // For a POST StringRequest, Volley calls getParams and sends the map as a form-encoded
            // body, encoded as UTF-8 by default.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<String, String>();
                map.put("key","猴宝");
                return map;
            }
        };


        // Volley runs the request off the main thread and delivers onResponse or onErrorResponse
        // back on the main thread.
        rq.add(stringRequest);

    }
    private  void  down2(){//post 方式
        String URL="http://203.0.113.10:8080/demo_app/QueryUiViewAllDate.action?";

        // The null is cast to JSONObject so the compiler picks this constructor overload rather
        // than the one taking a String body.
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, URL, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String > map = new HashMap<String,String>();
                map.put("key", "中文");
                return map;
            }
        };
        rq.add(jsonObjectRequest);

    }






    /**
     * 获取缓存路径
     */
    public String getDiskCacheDir() {
        String cachePath;
        // The external cache is used when storage is mounted or is built in and not removable;
        // otherwise the internal cache is used. For example, an unmounted removable card yields
        // the app's internal cache path.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())|| !Environment.isExternalStorageRemovable()) {
            cachePath = getExternalCacheDir().getPath();

        } else {
            cachePath = getCacheDir().getPath();
        }
        Log.i("TAG", "---------------" + cachePath);
        return cachePath;
    }

    /**在cache下写入数据*/
    private void writeData(String key,String value){
        //SD卡是否存在

        try {
            // Writing requires mounted external storage; otherwise a toast reports it and nothing
            // is written.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
/**创建前检查文件是否存在，若存在就删除再创建*/
                String dir=getDiskCacheDir();//  获取系统缓存根目录
                File path =new File(dir+ File.separator+key);
                // An existing file is deleted and recreated, so the append-mode write that follows
                // starts from an empty file and holds only the new value.
                if(path.exists()){//如果存在就删除，并新建
                    path.delete();
                    path.createNewFile();//创建新文件
                    writeDataAndroid(path,value,true);//追加模式进行数据的重写
                }else {//不存在
                    path.createNewFile();//创建新文件
                    writeDataAndroid(path,value,true);//追加模式 续写数据
                }

            }else {
                Toast.makeText(this,"SD卡不存在",Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }




    }
    /**在cache下写入数据  支持中文
     * 步骤：创建字节流  创建 字符流   创建 字符缓冲流
     * path:存储的路径
     * value:存储的中文，支持中文
     * isContinue:续写或者是 重写的   值 */
    private void writeDataAndroid(File path,String value,boolean isContinue){
        OutputStream os =null;
        OutputStreamWriter outStream=null;
        BufferedWriter br=null;
        try{
            // isContinue is passed as FileOutputStream's append flag: true adds after the existing
            // bytes, while false truncates the file first.
            os= new FileOutputStream(path,isContinue);
            // Encodes as GBK; readerData_reader decodes with the same charset, and reading with
            // any other charset would garble the Chinese text.
            outStream=new OutputStreamWriter(os, Charset.forName("gbk"));
            br=new BufferedWriter(outStream);
            br.write(value);
            br.flush();
        }catch (Exception io){
            io.printStackTrace();
        }finally{
            try {
                // Closing the BufferedWriter also closes the writer and stream beneath it, so the
                // two closes after it act on streams that are already closed.
                if (br!=null){br.close();}
                if(outStream!=null){outStream.close();}
                if(os!=null){os.close();}

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }



    /**从制定位置读出数据*/
    private String  readerData(String pathsrc){
        // Starts as an empty string, so every path that does not read the file returns "" rather
        // than null.
        String text="";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File file =new File(pathsrc);
            Log.i("TAG", "file："+file.getAbsolutePath());
            if (file.exists()){//可以读出数据
                text= readerData_reader(pathsrc);//加入字符流
            }else {//文件不存在
                Toast.makeText(this,"文件不存在",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this,"SD卡不存在",Toast.LENGTH_SHORT).show();
        }
        return text;
    }
//中文读出 字符流 与字符缓冲
    private String readerData_reader(String file){
        InputStream in=null;
        InputStreamReader inr=null;
        BufferedReader br=null;
        String  text="";
        try {
            in=new FileInputStream(file);
            Log.i("TAG","is:"+in);
            inr = new InputStreamReader(in,"gbk");
            br=new BufferedReader(inr);
            String line ="";
            // readLine strips line terminators and the lines are joined directly, so a file
            // holding the lines "ab" and "cd" returns "abcd".
            while((line=br.readLine())!=null){
                text+=line;
            }


        } catch (FileNotFoundException e) {
            Log.i("TAG","C1:"+e);
            e.printStackTrace();
        } catch (IOException e) {
            Log.i("TAG","C2:"+e);
            e.printStackTrace();
        }finally{
            try {
                // Closing the BufferedReader also closes the InputStreamReader and FileInputStream
                // under it, so in is closed directly only when the reader was never built.
                if (br!=null){br.close();}else if(in!=null){in.close();}
            } catch (IOException e) {
                e.getMessage();
            }
        }
        Log.i("TAG","str:"+text);
        return  text;

    }





}
