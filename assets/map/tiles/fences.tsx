<?xml version="1.0" encoding="UTF-8"?>
<tileset version="1.4" tiledversion="1.4.3" name="fences" tilewidth="16" tileheight="16" tilecount="24" columns="8">
 <image source="fences.png" width="128" height="48"/>
 <tile id="0"><properties><property name="type" value="T0"/></properties></tile>
 <tile id="1"><properties><property name="type" value="B0"/></properties></tile>
 <tile id="2"><properties><property name="type" value="L0"/></properties></tile>
 <tile id="3"><properties><property name="type" value="R0"/></properties></tile>
 <tile id="4"><properties><property name="type" value="T1"/></properties></tile>
 <tile id="5"><properties><property name="type" value="B1"/></properties></tile>
 <tile id="6"><properties><property name="type" value="L1"/></properties></tile>
 <tile id="7"><properties><property name="type" value="R1"/></properties></tile>
 <tile id="8"><properties><property name="type" value="T2"/></properties></tile>
 <tile id="9"><properties><property name="type" value="B2"/></properties></tile>
 <tile id="10"><properties><property name="type" value="L2"/></properties></tile>
 <tile id="11"><properties><property name="type" value="R2"/></properties></tile>
 <tile id="12"><properties><property name="type" value="T3"/></properties></tile>
 <tile id="13"><properties><property name="type" value="B3"/></properties></tile>
 <tile id="14"><properties><property name="type" value="L3"/></properties></tile>
 <tile id="15"><properties><property name="type" value="R3"/></properties></tile>
 <tile id="16"><properties><property name="type" value="T4"/></properties></tile>
 <tile id="17"><properties><property name="type" value="B4"/></properties></tile>
 <tile id="18"><properties><property name="type" value="L4"/></properties></tile>
 <tile id="19"><properties><property name="type" value="R4"/></properties></tile>
</tileset>
