-- STAND-IN for the Oracle RAC database: what DBMemRAC's connection check queries.
create table v$instance (instance_name varchar2(16));
insert into v$instance values ('racdb1');
