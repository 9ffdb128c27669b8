/*
 * Decodes reply frames from a data logger into app broadcasts and drives an automatic
 * station-building sequence. handleData gets a frame from the base command service, normalises its
 * function code, announces it in a "success" broadcast and hands the stream to one parser. That
 * parser reads a fixed field layout and rebroadcasts the result, mostly under the app's broadcast
 * permission. A receiver registered in onCreate forwards raw "sendData" frames and handles a
 * "start" intent, which stores device, station and downstream-device settings and begins uploading
 * downstream devices in batches of up to nine. Replies then chain further sends, and the counters
 * sendedCount, sendCount, length and batchSize carry the batch position between them.
 */
package com.galtevel.icleanpower.logger104.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.galtevel.icleanpower.logger104.bean.BaudRateInfo;
import com.galtevel.icleanpower.logger104.bean.DeviceInfo;
import com.galtevel.icleanpower.logger104.bean.EndianInfo;
import com.galtevel.icleanpower.logger104.bean.MoreAisleInfo;
import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;
import com.galtevel.icleanpower.logger104.bean.StationInfo;
import com.galtevel.icleanpower.logger104.command.QueryDeviceCommand;
import com.galtevel.icleanpower.logger104.command.QuerySecondLineDeviceCommand;
import com.galtevel.icleanpower.logger104.command.SendDeviceCommand;
import com.galtevel.icleanpower.logger104.command.SendMainStationCommand;
import com.galtevel.icleanpower.logger104.command.SendSecondLineDeviceCommand;
import com.galtevel.icleanpower.logger104.command.SendStationCommand;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.logger104.utils.RegisterUtil;
import com.galtevel.icleanpower.utils.pnlogger.ModbusUtil;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Overrides three hooks of the base service: handleData for incoming frames, firstSendCommand to
 * open with a device query, and first1_1SendCommand to start the downstream-device upload.
 */
public class AutoStationService extends BaseCommandService {
    private final static String TAG = "AutoStationService";
    /**
     * Downstream devices to upload in batches; the "start" intent replaces this list, and
     * fitSecondLine2 reads it by absolute index.
     */
    List<SecondLineDevice> secondLineDeviceList;
    private double latitude;
    private double longitude;
    private MyReceiver myReceiver;
    /**
     * Set by "start"; while true, the next device-query reply is answered with the stored device
     * settings instead of being broadcast.
     */
    private boolean isStarted;
    private String deviceName, deviceESN, deviceModel, deviceType, deviceIp, deviceVersion;
    private String stationName, stationIp, stationId;
    private int stationPort;
    /**
     * Pages of downstream devices collected from query replies; it grows until a "sendData" intent
     * with the clear flag empties it, so repeated queries without that flag append duplicates.
     */
    private List<SecondLineDevice> secondLineDeviceListFromPnt = new ArrayList<>();
    /**
     * Bytes of a query-reply frame that are not device records; parseSecondLineInfo subtracts it
     * from the frame length.
     */
    private final int CommandHeadLength = 13;
    /**
     * Size of one downstream-device record in a query reply: 1 address byte, 20 name bytes, 2
     * sign-point bytes, 1 port byte and 1 protocol byte.
     */
    private final int SecondDeviceCommandLength = 25;
    /**
     * Number of upload batches already built; it is also the index of the next batch, and only
     * "start" sets it back to 0.
     */
    private int sendedCount = 0;
    /**
     * sendCount is the total number of batches for the current list; length is the list size
     * captured when the upload begins.
     */
    private int sendCount, length;
    /**
     * Size of the most recently built batch; the echo parser reads this many records, so it must
     * match the batch the logger is acknowledging.
     */
    private int batchSize;
    /**
     * Maximum number of downstream devices put in one upload batch.
     */
    private final int configLineDeviceSigleCount = 9;

    /**
     * Starts with an empty list, so an upload begun before any "start" intent works on zero
     * devices instead of a null list.
     */
    public AutoStationService() {
        isStarted = false;
        secondLineDeviceList = new ArrayList<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "AutoStationService onCreate()");
        // The receiver is registered with the app permission, so only broadcasters holding that
        // permission can reach it; onDestroy unregisters the same instance.
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sendData");
        intentFilter.addAction("queryPhone");
        intentFilter.addAction("start");
        intentFilter.addAction("start1.1");
        registerReceiver(myReceiver, intentFilter, "com.galtevel.icleanpower.permission.BROADCAST", null);
    }

    @Override
    protected void handleData(DataInputStream dis) throws Exception {
        // parseCommon consumes the frame header and leaves the stream at the payload, which the
        // chosen parser then reads field by field in order.
        String functionCode = parseCommon(dis);
        // Spaces are stripped and letters lowercased, so a code such as "91 00 C0" becomes
        // "9100c0" and matches the case labels.
        functionCode = functionCode.replace(" ", "").toLowerCase();
        Log.i(TAG, "------唯一标识符: " + functionCode);
        // This "success" broadcast goes out for every frame, unknown codes included, before
        // dispatch; build-station and import-table replies send a second "success" carrying
        // commandFlag.
        Intent intent = new Intent("success");
        intent.putExtra("success", functionCode);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
        switch (functionCode) {
            case "9100c0":
                Log.i(TAG, "↓------反馈查询设备信息");
                parseQueryDevice(dis);
                break;
            case "8b00c3":
                Log.i(TAG, "↓------反馈建站结果");
                parseBuildStation(functionCode,dis);
                break;
            case "9300c0":
                Log.i(TAG, "↓------反馈设置设备信息");
                parseSettingSuccessDevice(dis);
                break;
            case "9300c1":
                Log.i(TAG, "↓------反馈设置站点信息");
                parseSettingSuccessStation(dis);
                break;
            case "9300c2":
                Log.i(TAG, "↓------反馈设置主站信息");
                parseSettingSuccessControl(dis);
                break;
            case "9300c4":
            // Both codes carry the same echo layout for a downstream-device batch and share one
            // parser.
            case "9301c4":
                Log.i(TAG, "↓------反馈设置下联设备");
                parseSecondLineDeviceInfo(dis);
                break;
            case "8c00c5":
                Log.i(TAG, "↓------反馈下联设备信息状态/导表信息");
                parseImportTable(functionCode,dis);
                break;
            case "9100b5":
                Log.i(TAG, "↓------反馈查询设备ip");
                parseDeviceIP(dis);
                break;
            case "9100b6":
                Log.i(TAG, "↓------反馈查询设备大小端");
                parseEndian(dis);
                break;
            case "9100b7":
                Log.i(TAG, "↓------反馈查询设备波特率");
                parseBaudRate(dis);
                break;
            case "9100bc":
                Log.i(TAG, "↓------反馈查询上报号码");
                parsePhone(dis);
                break;
            case "9100b9":
                Log.i(TAG, "↓------反馈查询版本号");
                parseVersion(dis);
                break;
            case "9100b8":
                Log.i(TAG, "↓------反馈查询公共地址");
                parseCommonAddr(dis);
                break;
            case "9400c4":
            // Both codes carry a page of downstream-device records and share one parser.
            case "9401c4":
                Log.i(TAG, "↓------反馈查询下联设备");
                parseSecondLineInfo(dis);
                break;
            case "9300d3":
                Log.i(TAG, "↓------反馈配置设备名称");
                parseConfigDeviceName(dis);
                break;
            case "9300d0":
                Log.i(TAG, "↓------反馈配置设备ESN");
                parseConfigDeviceESN(dis);
                break;
            case "9300d2":
                Log.i(TAG, "↓------反馈配置设备型号");
                parseConfigDeviceModel(dis);
                break;
            case "9300d1":
                Log.i(TAG, "↓------反馈配置设备类型");
                parseConfigDeviceType(dis);
                break;
            case "9300b5":
                Log.i(TAG, "↓------反馈配置设备ip");
                parseConfigIp(dis);
                break;
            case "9300b8":
                Log.i(TAG, "↓------反馈配置公共地址");
                parseConfigCommonAddr(dis);
                break;
            case "9300bc":
                Log.i(TAG, "↓------反馈配置上报号码");
                parseConfigPhone(dis);
                break;
            case "9300ba":
                Log.i(TAG, "↓------反馈回滚版本");
                parseVersionRollbackCommonAddr(dis);
                break;
            case "9300b6":
                Log.i(TAG, "↓------反馈设置大小端");
                parseConfigEndian(dis);
                break;
            case "9300b7":
                Log.i(TAG, "↓------反馈设置波特率");
                parseConfigBaudrate(dis);
                break;
            case "9500c4":
                Log.i(TAG, "↓------反馈查询下联设备，分页结束");
                parseReportEnd(dis);
                break;
            case "9100c6":
                Log.i(TAG, "↓------反馈查询通信方式");
                parseQueryCommunicationMode(dis);
                break;
            case "9300c6":
                Log.i(TAG, "↓------反馈配置通信方式");
                parseConfigCommunicationMode(dis);
                break;
            case "0700bd":
                Log.i(TAG, "↓------反馈查询初始化状态");
                parseQueryInitStatus(dis);
                break;
            case "9400bd":
                Log.i(TAG, "↓------上报初始化状态");
                parseReportInitStatus(dis);
                break;
            case "9100c8":
                parseQuerySrvIp(dis);
                Log.i(TAG, "↓------反馈查询服务器ip/域名");
                break;
            case "9300c8":
                parseConfigSrvIp(dis);
                Log.i(TAG, "↓------反馈配置服务器ip/域名");
                break;
            case "9000d8":
                Log.e(TAG, "↓------反馈查询数采下联设备最大连接数");
                parseDeviceMaxConnectNum(dis);
                break;
            case "9100ce":
                Log.e(TAG, "↓------反馈查询多通道网络配置");
                parseQueryMoreAisle(dis);
                break;
            case "9300ce":
                Log.e(TAG, "↓------反馈配置多通道网络配置");
                parseConfigMoreAisle(dis);
                break;
            // Unknown codes are only logged; their payload is left unread in the stream.
            default:
                Log.i(TAG, "↓------未解析");
                break;
        }
    }

    private void parseQueryMoreAisle(DataInputStream dis) throws Exception {
        // Payload layout: 30-byte host name, 2-byte port, then one heartbeat byte and one
        // retry-count byte.
        byte[] nameByte = new byte[30];
        dis.readFully(nameByte);
        byte[] port = new byte[2];
        dis.readFully(port);

        // trim() drops leading and trailing characters up to U+0020, which removes NUL padding in
        // the fixed-width field.
        String name = new String(nameByte).trim();
        int portValue = RegisterUtil.registerToPort(port);

        byte keepHeartTime = dis.readByte();
        byte retryTimes = dis.readByte();

        Intent intent = new Intent("queryMoreSetting");
        MoreAisleInfo moreAisleInfo = new MoreAisleInfo(name, portValue, keepHeartTime, retryTimes);
        intent.putExtra("queryMoreSetting", moreAisleInfo);
        // This broadcast is sent without a receiver permission, unlike most broadcasts in this
        // service.
        sendBroadcast(intent);
    }

    private void parseConfigMoreAisle(DataInputStream dis) throws Exception {
        byte[] nameByte = new byte[30];
        dis.readFully(nameByte);
        byte[] port = new byte[2];
        dis.readFully(port);

        String name = new String(nameByte).trim();
        int portValue = RegisterUtil.registerToPort(port);

        byte keepHeartTime = dis.readByte();
        byte retryTimes = dis.readByte();

        Intent intent = new Intent("configMoreSetting");
        MoreAisleInfo moreAisleInfo = new MoreAisleInfo(name, portValue, keepHeartTime, retryTimes);
        // The extra key is "queryMoreSetting" here as well, so receivers of "configMoreSetting"
        // read that key.
        intent.putExtra("queryMoreSetting", moreAisleInfo);
        sendBroadcast(intent);
    }

    //解析查询的pscada的设备信息
    private void parseQueryDevice(DataInputStream dis) throws Exception {
        // Payload layout of 88 bytes: four 20-byte text fields (name, ESN, model, type), 4 IP
        // bytes, one communication byte and 3 version bytes.
        byte[] nameByte = new byte[20];
        dis.readFully(nameByte);
        byte[] esnByte = new byte[20];
        dis.readFully(esnByte);
        byte[] modelByte = new byte[20];
        dis.readFully(modelByte);
        byte[] typeByte = new byte[20];
        dis.readFully(typeByte);
        byte[] ipByte = new byte[4];
        dis.readFully(ipByte);
        byte communication = dis.readByte();

        byte[] version = new byte[3];
        dis.readFully(version);
        String name = new String(nameByte).trim();
        String esn = new String(esnByte).trim();
        String model = new String(modelByte).trim();
        String type = new String(typeByte).trim();
        String ip = byteToIP(ipByte);
        String versionStr = new String(version).trim();
        // The first device-query reply after "start" is consumed by the build sequence and is not
        // broadcast.
        if (isStarted) {
            switch (communication) {
                case 0:
                    // Sends the values stored from the "start" intent, not the decoded ones, with
                    // communication forced to 0.
                    DeviceInfo deviceInfo = new DeviceInfo(deviceName, deviceESN, deviceModel, deviceType, deviceIp, 0, deviceVersion);
                    SendDeviceCommand sendDeviceCommand = new SendDeviceCommand(deviceInfo);
                    sendMessage(sendDeviceCommand.getSendDeviceCommandBytes());
                    break;
                case 1:
                    // A communication value of 1 ends the service instead of continuing the build.
                    stopSelf();
                    break;
            }
            // Cleared for any communication value, so later device queries are broadcast as usual;
            // values other than 0 and 1 send nothing.
            isStarted = false;
        } else {
            DeviceInfo deviceInfo = new DeviceInfo(name, esn, model, type, ip, communication, versionStr);
            Intent intent = new Intent("deviceInfo");
            intent.putExtra("deviceInfo", deviceInfo);
            sendBroadcast(intent);
        }
    }

    //解析自动建站流程设置设备信息后执行发送站点信息
    private void parseSettingSuccessDevice(DataInputStream dis) throws Exception {
        // Reads the 88-byte device echo to consume it; the next step is sent regardless of its
        // contents.
        byte[] nameByte = new byte[20];
        dis.readFully(nameByte);
        byte[] esnByte = new byte[20];
        dis.readFully(esnByte);
        byte[] modelByte = new byte[20];
        dis.readFully(modelByte);
        byte[] typeByte = new byte[20];
        dis.readFully(typeByte);
        byte[] ipByte = new byte[4];
        dis.readFully(ipByte);
        byte communication = dis.readByte();
        byte[] version = new byte[3];
        dis.readFully(version);
        String name = new String(nameByte).trim();
        String esn = new String(esnByte).trim();
        String model = new String(modelByte).trim();
        String type = new String(typeByte).trim();
        String ip = byteToIP(ipByte);
        DeviceInfo deviceInfo = new DeviceInfo(name, esn, model, type, ip, communication, new String(version));
        // The station command is built from the name, id and coordinates stored by "start".
        StationInfo stationInfo = new StationInfo(stationId, stationName, longitude, latitude);
        SendStationCommand stationCommand = new SendStationCommand(stationInfo);
        sendMessage(stationCommand.getSendStationCommandBytes());
        Log.i(TAG, "发送站点信息命令");
    }

    //解析自动建站流程设置站点信息后执行发送主站信息
    private void parseSettingSuccessStation(DataInputStream dis) throws Exception {
        // Payload layout: 32-byte name, 20-byte id, then 4 bytes each for longitude and latitude.
        byte[] nameByte = new byte[32];
        dis.readFully(nameByte);
        byte[] idByte = new byte[20];
        dis.readFully(idByte);
        byte[] longitude = new byte[4];
        dis.readFully(longitude);
        byte[] latitude = new byte[4];
        dis.readFully(latitude);
        String name = new String(nameByte).trim();
        String id = new String(idByte).trim();
        // Coordinates arrive as integers scaled by 10000; a raw value of 1152354 becomes 115.2354.
        double longitudeRe = ModbusUtil.registersToInt(longitude) / 10000.0;
        double latitudeRe = ModbusUtil.registersToInt(latitude) / 10000.0;
        StationInfo stationInfo = new StationInfo(name, id, longitudeRe, latitudeRe);
        // The main-station command uses the IP and port stored by "start", where the port defaults
        // to 2404 if the extra is missing.
        SendMainStationCommand stationCommand = new SendMainStationCommand(stationIp, stationPort);
        sendMessage(stationCommand.getSendDeviceCommandBytes());
    }

    //解析自动建站流程设置主站信息的反馈
    private void parseSettingSuccessControl(DataInputStream dis) throws Exception {
        // Reply payload: 4 address bytes followed by a 2-byte port.
        byte[] ipByte = new byte[4];
        dis.readFully(ipByte);
        byte[] portByte = new byte[2];
        dis.readFully(portByte);
        String ip = byteToIP(ipByte);
        int port = ModbusUtil.registerToShort(portByte);

    }

    //解析建站命令反馈并判断是否要继续发送命令
    private void parseBuildStation(String commandFlag,DataInputStream dis) throws Exception {
        // One status byte; it is broadcast as an int with the command code so receivers can tell
        // this result from other "success" intents.
        byte state = dis.readByte();
        Log.i(TAG, "state:" + state);
        Intent intent = new Intent("success");
        intent.putExtra("commandFlag",commandFlag);
        intent.putExtra("success", (int) state);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
        // State 8 begins uploading downstream devices from secondLineDeviceList.
        if (state == 8) {
            length = secondLineDeviceList.size();
            sendCount = calculateSendCount();
            // Uses the current sendedCount, which only "start" resets, so the batch sent here
            // continues from wherever the counter stands.
            SecondLineDevice[] secondLineDevices = fitSecondLine2(sendedCount);
            // This batch command is built with the extra true flag; the batches that follow in
            // parseSecondLineDeviceInfo are built without it.
            SendSecondLineDeviceCommand secondLineDeviceCommand = new SendSecondLineDeviceCommand(secondLineDevices,true);
            sendMessage(secondLineDeviceCommand.getSendSecondLineDeviceCommandBytes());
        }
    }

    /**
     * Ceiling of length divided by 9, never below 1: length 0 or 9 gives 1, 18 gives 2, and 20
     * gives 20/9 + 1 = 3.
     */
    private int calculateSendCount() {
        int count;
        if (length <= configLineDeviceSigleCount) {
            count = 1;
        } else {
            if (length % configLineDeviceSigleCount == 0) {
                count = length / configLineDeviceSigleCount;
            } else {
                count = length / configLineDeviceSigleCount + 1;
            }
        }
        return count;
    }

    //转换下联设备信息  这个是针对点表的命令
    private SecondLineDevice[] fitSecondLine2(int sendedCount) {
        // Lists shorter than 9 go out whole. Otherwise the batch is 9 while it fits, else the
        // remainder; with length 20, batches 0 and 1 take 9 (18 <= 20) and batch 2 takes 20 - 18 =
        // 2.
        int arrayLength = length;
        if (arrayLength>= configLineDeviceSigleCount){
            if ((sendedCount+ 1) * configLineDeviceSigleCount <= length ){
                arrayLength = configLineDeviceSigleCount;
            }else {
                arrayLength=  (length - sendedCount * configLineDeviceSigleCount);
            }
        }
        // Stored in the field so parseSecondLineDeviceInfo knows how many records the echo for
        // this batch holds.
        batchSize =arrayLength; // 实际批量大小
        SecondLineDevice[] s = new SecondLineDevice[batchSize];
        StringBuffer dbStr = new StringBuffer("提交给数采的点表标识：");
        for (int i = 0; i <batchSize; i++) {
            // Batch n covers list indexes n*9 to n*9 + batchSize - 1; for batch 2 of 20 devices
            // that is 18 and 19.
            int sendedIndex = sendedCount * configLineDeviceSigleCount + i;
            SecondLineDevice secondLineDevice = secondLineDeviceList.get(sendedIndex);
            // Each entry is a new SecondLineDevice built from the source entry's getters, leaving
            // the list entries unchanged.
            s[i] = new SecondLineDevice(secondLineDevice.getModbusAddr(),
                    secondLineDevice.getDeviceESN(), secondLineDevice.getSignPointFlag(),
                    secondLineDevice.getConnPort(), secondLineDevice.getProtocolType(), secondLineDevice.getDeviceName());
            dbStr.append(" ");
            dbStr.append(secondLineDeviceList.get(sendedIndex).getSignPointFlag());
        }
        Log.i(TAG,dbStr.toString());
        // The parameter shadows the field; the field is advanced to the next batch index, so
        // calling this again without a reply skips ahead.
        this.sendedCount = sendedCount + 1;
        return s;
    }

    //解析设置下联设备的反馈并且判断是否继续发送设置下联设备命令
    private void parseSecondLineDeviceInfo(DataInputStream dis) throws Exception {
        // This local list shadows the field of the same name and is only counted for the log.
        List<SecondLineDevice> secondLineDeviceList = new ArrayList<>();
        // Reads batchSize records of 25 bytes: address, 20 name bytes, a 2-byte sign point, then
        // two one-byte fields.
        for (int i = 0; i < batchSize; i++) {
            byte modbusAddr = dis.readByte();
            byte[] nameByte = new byte[20];
            dis.readFully(nameByte);
            short signPoint = dis.readShort();
            byte protocol = dis.readByte();
            byte communication = dis.readByte();
            SecondLineDevice secondLineDevice = new SecondLineDevice(modbusAddr, new String(nameByte), signPoint, protocol, communication, null);
            secondLineDeviceList.add(secondLineDevice);
        }
        Log.i(TAG, "------反馈配置的下联设备个数: " + secondLineDeviceList.size());
        // While fewer than sendCount batches are out, the echo triggers the next batch; with 20
        // devices, echoes of batches 0 and 1 send batches 1 and 2.
        if (sendedCount != sendCount) {
            SecondLineDevice[] secondLines = fitSecondLine2(sendedCount);
            SendSecondLineDeviceCommand sendSecondLineDeviceCommand = new SendSecondLineDeviceCommand(secondLines);
            sendMessage(sendSecondLineDeviceCommand.getSendSecondLineDeviceCommandBytes());
        } else {
            // After the final batch's echo, a bare "secondLineInfo" broadcast marks the upload as
            // finished.
            Intent intent = new Intent("secondLineInfo");
            sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
        }
    }

    //解析导表命令的反馈
    private void parseImportTable(String commandFlag,DataInputStream dis) throws Exception {
        // One status byte, broadcast as an int together with the command code.
        byte  communication = dis.readByte();
        Intent intent = new Intent("success");
        intent.putExtra("commandFlag",commandFlag);
        Log.i(TAG, "------下联设备信息状态/导表信息:" + communication);
        intent.putExtra("success", (int) communication);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    //解析查询设备IP的反馈
    private void parseDeviceIP(DataInputStream dis) throws Exception {
        byte[] ipByte = new byte[4];
        dis.readFully(ipByte);
        // byteToIP turns the 4 raw bytes into the string broadcast under "queryIp".
        String ip = byteToIP(ipByte);
        Intent intent = new Intent("queryIp");
        intent.putExtra("queryIp", ip);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    //解析查询设备Endian大小端的反馈
    private void parseEndian(DataInputStream dis) throws Exception {
        byte addr = dis.readByte();
        byte endian = dis.readByte();
        Intent intent = new Intent("success");
        // The plain "success" extra joins both bytes with "===", so address 1 and endian 0 give
        // "1===0".
        intent.putExtra("success", addr + "===" + endian);
        sendBroadcast(intent);
        Intent intent2 = new Intent("queryEndian");
        EndianInfo endianInfo = new EndianInfo(addr, endian);
        intent2.putExtra("endian", endianInfo);
        sendBroadcast(intent2, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    //解析查询波特率的反馈
    private void parseBaudRate(DataInputStream dis) throws Exception {
        byte addr = dis.readByte();
        // The baud rate arrives as 3 bytes with the lowest-order byte first.
        byte[] byteBaudrate = new byte[3];
        dis.readFully(byteBaudrate);
        byte[] baudrateInt = new byte[4];
        // The bytes are reversed into positions 1 to 3 of a zero-filled int buffer, so {0x80,
        // 0x25, 0x00} becomes {0x00, 0x00, 0x25, 0x80} before registersToInt.
        baudrateInt[1] = byteBaudrate[2];
        baudrateInt[2] = byteBaudrate[1];
        baudrateInt[3] = byteBaudrate[0];
        int baudrate = ModbusUtil.registersToInt(baudrateInt);
        Log.i(TAG,"------查询波特率命令   "+ Arrays.toString(byteBaudrate)+"("+baudrate+")");
        Intent intent = new Intent("success");
        intent.putExtra("success", addr + "===" + baudrate);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
        Intent intent1 = new Intent("queryBaudrate");
        // BaudRateInfo keeps the raw 3 bytes in their received order, not the decoded int.
        BaudRateInfo baudRateInfo = new BaudRateInfo(addr, byteBaudrate);
        intent1.putExtra("baudrate", baudRateInfo);
        sendBroadcast(intent1, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    //解析查询上报号码的反馈
    private void parsePhone(DataInputStream dis) throws Exception {
        byte[] phoneByte = new byte[11];
        dis.readFully(phoneByte);
        // Unlike the text fields elsewhere, the 11 phone bytes are not trimmed, so any padding
        // stays in the string.
        String phone = new String(phoneByte);
        Intent intent = new Intent("success");
        intent.putExtra("success", phone);
        sendBroadcast(intent);
        Intent intent2 = new Intent("queryPhone");
        intent2.putExtra("phone", phone);
        sendBroadcast(intent2, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    //解析查询版本号的反馈
    private void parseVersion(DataInputStream dis) throws Exception {
        byte version0 = dis.readByte();
        byte version1 = dis.readByte();
        byte version2 = dis.readByte();
        // The three bytes are written in reverse order, each through byte2hex and joined with
        // dots, so the last byte received comes first.
        String version = byte2hex(version2) + "." + byte2hex(version1) + "." + byte2hex(version0);

        byte rollVersion0 = dis.readByte();
        byte rollVersion1 = dis.readByte();
        byte rollVersion2 = dis.readByte();
        String rollVersion;
        // A rollback version of three zero bytes is reported as an empty string.
        if (rollVersion0 == 0 && rollVersion1 == 0 && rollVersion2 == 0) {
            rollVersion = "";
        } else {
            rollVersion = byte2hex(rollVersion2) + "." + byte2hex(rollVersion1) + "." + byte2hex(rollVersion0);
        }
        Intent intent = new Intent("queryVersion");
        // Current and rollback versions share one extra, separated by "|", which ends the string
        // when there is no rollback version.
        intent.putExtra("versionInfo", version + "|" + rollVersion);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");

    }

    //解析查询公共地址的反馈
    private void parseCommonAddr(DataInputStream dis) throws Exception {
        byte commonAddr0 = dis.readByte();
        byte commonAddr1 = dis.readByte();
        // The second byte received is passed as makeWord's first argument and the first byte as
        // the second.
        int addr = ModbusUtil.makeWord(commonAddr1, commonAddr0);
        Intent intent = new Intent("queryCommonAddr");
        intent.putExtra("commonAddr", addr);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    //解析查询下联设备的反馈并且判断是否继续请求查询下联设备
    private void parseSecondLineInfo(DataInputStream dis) throws Exception {
        // Records fill the frame after its 13-byte head: a frame length of 63 gives (63 - 13) / 25
        // = 2 records, with integer division dropping any partial record.
        int max = ModbusUtil.makeWord(0, frameLength);
        List<SecondLineDevice> secondLineDeviceList = new ArrayList<>();
        int count = (max - CommandHeadLength) / SecondDeviceCommandLength;
        for (int i = 0; i < count; i++) {
            byte modbusAddr = dis.readByte();
            byte[] name = new byte[20];
            dis.readFully(name);
            byte[] signPoint = new byte[2];
            // The sign-point bytes are stored swapped before registerToShort, reversing their
            // order on the wire.
            signPoint[1] = dis.readByte();
            signPoint[0] = dis.readByte();
            short signPointRe = ModbusUtil.registerToShort(signPoint);
            byte connPort = dis.readByte();
            Log.i(TAG, "----connPort" + connPort + "----modbusAddr" + modbusAddr);
            byte protocolType = dis.readByte();
            // The address is widened as unsigned, so 0xFF gives 255; the regex removes every
            // character other than dots, underscores, digits and ASCII letters, which strips NUL
            // padding and spaces.
            SecondLineDevice secondLineDevice = new SecondLineDevice(ModbusUtil.unsignedByteToInt(modbusAddr), new String(name).replaceAll("[^._0-9a-zA-Z]{1}", ""), signPointRe, connPort, protocolType, null);
            secondLineDeviceList.add(secondLineDevice);
        }
        Log.i(TAG, "------cur device count: " + secondLineDeviceList.size());
        // Each page is appended to the running list that parseReportEnd broadcasts when paging
        // ends.
        secondLineDeviceListFromPnt.addAll(secondLineDeviceList);
        // 请求下一页下联设备
        Intent intent = new Intent();
        // The next-page query goes through this service's own receiver as a "sendData" intent
        // without the clear flag, so collected pages are kept.
        intent.setAction("sendData");
        QuerySecondLineDeviceCommand queryDeviceCommand = new QuerySecondLineDeviceCommand();
        intent.putExtra("sendData", queryDeviceCommand.getQuerySecondLineDeviceCommandBytes());
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    //解析查询下联设备的反馈分页结束的反馈
    private void parseReportEnd(DataInputStream dis) throws Exception {
        // The completion byte is read to consume the payload; the broadcast is sent whatever its
        // value.
        byte complete = dis.readByte();
        Intent intent = new Intent("querySecondLine");
        Bundle bundle = new Bundle();
        Log.i(TAG, "------all device count: " + secondLineDeviceListFromPnt.size());
        // The accumulated ArrayList is passed as Serializable under "secondLineInfos" and is not
        // cleared here.
        bundle.putSerializable("secondLineInfos", (Serializable) secondLineDeviceListFromPnt);
        intent.putExtras(bundle);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    //单个设置设备
    private void parseConfigDeviceName(DataInputStream dis) throws Exception {
        byte[] nameByte = new byte[20];
        dis.readFully(nameByte);
        Intent intent = new Intent("configDeviceName");
        // trim() strips the NUL or space padding of the 20-byte field; the three parsers that
        // follow use the same layout for ESN, model and type.
        intent.putExtra("name", new String(nameByte).trim());
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    private void parseConfigDeviceESN(DataInputStream dis) throws Exception {
        byte[] nameByte = new byte[20];
        dis.readFully(nameByte);
        Intent intent = new Intent("configDeviceEsn");
        intent.putExtra("esn", new String(nameByte).trim());
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    private void parseConfigDeviceModel(DataInputStream dis) throws Exception {
        byte[] nameByte = new byte[20];
        dis.readFully(nameByte);
        Intent intent = new Intent("configDeviceModel");
        intent.putExtra("model", new String(nameByte).trim());
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    private void parseConfigDeviceType(DataInputStream dis) throws Exception {
        byte[] nameByte = new byte[20];
        dis.readFully(nameByte);
        Intent intent = new Intent("configDeviceType");
        intent.putExtra("type", new String(nameByte).trim());
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    private void parseConfigIp(DataInputStream dis) throws Exception {
        byte[] ipByte = new byte[4];
        dis.readFully(ipByte);
        String ip = byteToIP(ipByte);
        Intent intent = new Intent("configIp");
        intent.putExtra("ip", ip);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    private void parseConfigCommonAddr(DataInputStream dis) throws Exception {
        byte commonAddr0 = dis.readByte();
        byte commonAddr1 = dis.readByte();
        // The address is put as a short here but as an int in parseCommonAddr, so receivers must
        // use the matching extra getter.
        short addr = (short) ModbusUtil.makeWord(commonAddr1, commonAddr0);
        Intent intent = new Intent("configCommonAddr");
        intent.putExtra("commonAddr", addr);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    private void parseConfigPhone(DataInputStream dis) throws Exception {
        byte[] phoneByte = new byte[11];
        dis.readFully(phoneByte);
        // Kept untrimmed, the same as parsePhone.
        String phone = new String(phoneByte);
        Intent intent = new Intent("configPhone");
        intent.putExtra("phone", phone);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    private void parseVersionRollbackCommonAddr(DataInputStream dis) throws Exception {
        byte version0 = dis.readByte();
        byte version1 = dis.readByte();
        byte version2 = dis.readByte();
        // Same reversed hex formatting as parseVersion, for the version the logger rolled back to.
        String version = byte2hex(version2) + "." + byte2hex(version1) + "." + byte2hex(version0);
        Intent intent = new Intent("versionRollback");
        intent.putExtra("versionInfo", version);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    private void parseConfigEndian(DataInputStream dis) throws Exception {
        // Reads the two echoed bytes only to consume them; the broadcast carries no data.
        byte[] endianBytes = new byte[2];
        dis.readFully(endianBytes);
        Intent intent = new Intent("configEndian");
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    private void parseConfigBaudrate(DataInputStream dis) throws Exception {
        // Reads the four echoed bytes only to consume them; the broadcast carries no data.
        byte[] byteBaudrate = new byte[4];
        dis.readFully(byteBaudrate);
        Intent intent = new Intent("configBaudrate");
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    // 查询通信方式
    private void parseQueryCommunicationMode(DataInputStream dis) throws Exception {
        byte communicationMode = dis.readByte();
        Intent intent = new Intent("queryCommunicationMode");
        // Put as a byte, so receivers read it with getByteExtra; the init-status parsers below use
        // the same rule.
        intent.putExtra("communicationMode", communicationMode);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }
    // 配置通信方式
    private void parseConfigCommunicationMode(DataInputStream dis) throws Exception {
        byte communicationMode = dis.readByte();
        Intent intent = new Intent("configCommunicationMode");
        intent.putExtra("communicationMode", communicationMode);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }
    // 查询初始化状态
    private void parseQueryInitStatus(DataInputStream dis) throws Exception {
        byte initStatus = dis.readByte();
        Intent intent = new Intent("queryInitStatus");
        intent.putExtra("initStatus", initStatus);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * 上报初始化状态
     */
    private void parseReportInitStatus(DataInputStream dis) throws Exception {
        byte initStatus = dis.readByte();
        Intent intent = new Intent("reportInitStatus");
        intent.putExtra("initStatus", initStatus);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    /**
     * 设备支持的最大采集设备数
     */
    private void parseDeviceMaxConnectNum(DataInputStream dis) throws Exception {
        byte connectNum = dis.readByte();
        Intent intent = new Intent("device_max_connect_num");
        // Masking with 0xFF reports the count as unsigned, so a raw byte of -56 arrives as 200.
        intent.putExtra("max_connect_num", connectNum & 0xFF);
        sendBroadcast(intent, "com.galtevel.icleanpower.permission.BROADCAST");
    }

    @Override
    public void firstSendCommand() {
        // Opening command hook: asks the logger for its device information, whose reply arrives as
        // code 9100c0.
        QueryDeviceCommand queryDeviceCommand = new QueryDeviceCommand();
        byte[] queryDeviceBytes = queryDeviceCommand.getQueryDeviceBytes();
        sendMessage(queryDeviceBytes);
        Log.i(TAG, "firstSendCommand:" + ModbusUtil.toHex(queryDeviceBytes));
    }

    @Override
    public void first1_1SendCommand() {
        // Starts the batched upload of secondLineDeviceList. With an empty list, sendCount is 1
        // and an empty batch is sent, after which sendedCount equals sendCount.
        length = secondLineDeviceList.size();
        sendCount = calculateSendCount();
        SecondLineDevice[] secondLineDevices = fitSecondLine2(sendedCount);
        // Built without the extra flag that parseBuildStation passes; the echo of this batch
        // drives the rest through parseSecondLineDeviceInfo.
        SendSecondLineDeviceCommand deviceCommand = new SendSecondLineDeviceCommand(secondLineDevices);
        byte[] secondLineDeviceCommandBytes = deviceCommand.getSendSecondLineDeviceCommandBytes();
        Log.e(AutoStationService.class.getName(),"发送下联设备到A数采 数据长度:"+secondLineDeviceCommandBytes.length);
        sendMessage(secondLineDeviceCommandBytes);
    }

    //解析查询服务器域名/ip
    private void parseQuerySrvIp(DataInputStream dis) throws Exception {
        // Payload layout: 30-byte server host or IP text, then a 2-byte port decoded by
        // RegisterUtil.registerToPort.
        byte[] ipByte = new byte[30];
        dis.readFully(ipByte);
        byte[] port = new byte[2];
        dis.readFully(port);
        String ip = new String(ipByte).trim();
        int portValue = RegisterUtil.registerToPort(port);
        Intent intent = new Intent("querySrvIp");
        intent.putExtra("querySrvIp", ip);
        intent.putExtra("querySrvPort", portValue);
        sendBroadcast(intent);
    }

    //配置服务器域名/ip
    private void parseConfigSrvIp(DataInputStream dis) throws Exception {
        // Reads the same 32-byte layout only to consume it; the broadcast carries no data.
        byte[] ipByte = new byte[30];
        dis.readFully(ipByte);
        byte[] port = new byte[2];
        dis.readFully(port);
        Intent intent = new Intent("configSrvIp");
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so the two must stay paired.
        unregisterReceiver(myReceiver);
    }

    /**
     * Inner class so it can reach the service's fields and sendMessage; it handles the actions
     * registered in onCreate.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The byte-array extra is read for every action, but only the "sendData" branch uses
            // it.
            byte[] sendData = intent.getByteArrayExtra("sendData");
            Log.i(TAG, "======" + action);
            switch (action) {
                case "sendData":
                    // An optional flag empties the collected downstream-device pages before a
                    // fresh query frame is sent.
                    if (intent.getBooleanExtra("isClearsecondLineInfos", false)) {
                        secondLineDeviceListFromPnt.clear();
                    }
                    sendMessage(sendData);
                    break;
                case "start":
                    // Resets the batch counters and arms isStarted so the next device-query reply
                    // runs the build sequence.
                    isStarted = true;
                    sendedCount = 0;
                    sendCount = 0;
                    deviceName = intent.getStringExtra("deviceName");
                    deviceESN = intent.getStringExtra("deviceESN");
                    deviceModel = intent.getStringExtra("deviceModel");
                    deviceType = intent.getStringExtra("deviceType");
                    deviceIp = intent.getStringExtra("deviceIp");
                    deviceVersion = intent.getStringExtra("deviceVersion");
                    stationName = intent.getStringExtra("stationName");
                    stationIp = intent.getStringExtra("stationIp");
                    stationId = intent.getStringExtra("stationId");
                    // Defaults used when the extras are absent: port 2404, longitude 115.2354,
                    // latitude 30.5784.
                    stationPort = intent.getIntExtra("stationPort", 2404);
                    longitude = intent.getDoubleExtra("stationLongitude", 115.2354);
                    latitude = intent.getDoubleExtra("stationLatitude", 30.5784);
                    // Replaces the upload list with an unchecked cast; if the extra is missing the
                    // list becomes null and the size() call in first1_1SendCommand fails.
                    secondLineDeviceList = (List<SecondLineDevice>) intent.getSerializableExtra("devicesInfos");
                    // The "start" intent goes straight to the downstream-device upload with the
                    // freshly reset counters.
                    first1_1SendCommand();
                    break;
                case "queryPhone":
                    break;
            }
        }
    }
}
