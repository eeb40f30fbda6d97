/*
 * Keeps a single Serial object for discovery and for both outgoing and incoming connections. Once
 * a link is up, its streams are wrapped in AsyncStreams, which carry command lines out and raw
 * replies back. Serial and AsyncStreams events come back to the subs named serial_... and
 * astreams_..., which report to main while discovering and connecting, and to chatactivity once
 * connected. _initialize must run before anything else, and _isconnected is the flag that callers
 * poll.
 */
package briverel.tools.toyota;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

/**
 * Owns the Bluetooth link to the adapter: discovery, connecting to a device or accepting one, and
 * the commands and replies that go over it.
 */
public class bluetoothmanager {
private BA ba;
public Serial _serial = null;
public AsyncStreams _astreams = null;
public List _discovereddevices = null;
public boolean _isconnected = false;
public static class _nameandmac{
public String Name;
public String Mac;
}
public String  _initialize(BA _ba) throws Exception{
// This BA is bound to this object, so events raised under the "serial" and "astreams" prefixes
// reach the matching subs here.
ba = new BA(_ba, this);
_serial = new Serial();
_serial.Initialize("serial");
_astreams = new AsyncStreams();
_discovereddevices = new List();
_discovereddevices.Initialize();
return "";
}
public boolean  StartDiscovery() throws Exception{
// Each scan starts from an empty list, and every found event adds an entry.
_discovereddevices.Clear();
return _serial.StartDiscovery(ba);
}
public void  _serial_devicefound(String _name,String _mac) throws Exception{
_nameandmac _nm = new _nameandmac();
_nm.Name = _name;
_nm.Mac = _mac;
_discovereddevices.Add((Object)(_nm));
}
public void  _serial_discoveryfinished() throws Exception{
Common.CallSubNew(ba,main.getObject(),"DiscoverFinished");
}
public void  ConnectTo(_nameandmac _device) throws Exception{
_serial.Connect(ba,_device.Mac);
}
 // waits for one incoming connection
public void  AllowConnection() throws Exception{
_serial.Listen(ba);
}
/**
 * On failure the streams are not started and _isconnected keeps its old value. main hears the
 * result either way, and chatactivity is started only on success.
 */
public void  _serial_connected(boolean _success) throws Exception{
if (_success) { 
_astreams.Initialize(ba,_serial.getInputStream(),_serial.getOutputStream(),"astreams");
_isconnected = true;
 };
Common.CallSubNew2(ba,main.getObject(),"AfterConnect",(Object)(_success));
if (_success) { 
Common.StartActivity(ba,(Object)(chatactivity.getObject()));
 };
}
public void  _astreams_newdata(byte[] _buffer) throws Exception{
String _text = new String(_buffer,"UTF8");
Common.CallSubNew3(ba,chatactivity.getObject(),"AppendLog",(Object)("ELM"),(Object)(_text));
Common.CallSubNew2(ba,chatactivity.getObject(),"NewMessage",(Object)(_text));
}
 // one command line to the adapter, ended by a carriage return
public String  _sendcommand(String _command) throws Exception{
// "AT Z" goes out as the bytes of "AT Z\r" and is logged as "Me" only after the write call
// returns.
_astreams.Write((_command+"\r").getBytes("UTF8"));
Common.CallSubNew3(ba,chatactivity.getObject(),"AppendLog",(Object)("Me"),(Object)(_command));
return "";
}
public String  _disconnect() throws Exception{
_astreams.Close();
_serial.Disconnect();
_isconnected = false;
return "";
}
}
