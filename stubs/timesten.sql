-- STAND-IN for the TimesTen database: the table the harness (com.evronor.oracle.test) counts.
create schema gensys3;
create table gensys3.subscriber_postpaid_bccs (sub_id number(15) primary key, isdn varchar2(20));
insert into gensys3.subscriber_postpaid_bccs values (1, '84900000001');
insert into gensys3.subscriber_postpaid_bccs values (2, '84900000002');
insert into gensys3.subscriber_postpaid_bccs values (3, '84900000003');
